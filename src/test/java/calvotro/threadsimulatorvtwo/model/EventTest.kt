/*
 * Runs Event.doResult for given event ids and options, with this class as the game-state, download
 * and result listener, and compares what the callbacks recorded as Outcome values. Random results
 * are sampled until every distinct outcome has appeared. A result that sends extra info is applied
 * only afterwards, through UIData.eventInProgress, as the dialog's button would apply it.
 */
package calvotro.threadsimulatorvtwo.model

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.io.PostDownloadManager
import calvotro.threadsimulatorvtwo.model.Event.AdditionalTaskType
import calvotro.threadsimulatorvtwo.ui.UIData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EventTest : GameStateChangeListener, PostDownloadManager, EventResultListener {
    private val context = RuntimeEnvironment.getApplication()

    // What one doResult did: the state change, the extra info shown, whether it banned, downloaded and finished
    private data class Outcome(val change: List<Int>, val task: AdditionalTaskType, val info: String?,
                               val banned: Boolean = false)
    /**
     * These fields are written by the callbacks below, and choose clears them before every run.
     */
    private var change: List<Int>? = null
    private var task: AdditionalTaskType? = null
    private var info: String? = null
    private var banned = false
    private var downloads = 0
    private var finished = 0

    override fun onGameStateChange(lifeChange: Int, cringeChange: Int, levelChange: Int, badpostingChange: Int,
                                   additionalTaskType: AdditionalTaskType, additionalTaskValue: Int) {
        // The task value goes fifth. So thread life -10% with discussion level +3% is recorded as
        // -10, 0, 3, 0, 0, whatever order the result text uses.
        change = listOf(lifeChange, cringeChange, levelChange, badpostingChange, additionalTaskValue)
        task = additionalTaskType
    }
    override fun onBan() { banned = true }
    override fun downloadPosts(n: Int) { downloads += n }
    override fun onPostDownload(post: Post, remaining: Int) {}
    override fun onAdditionalEventInfoSent(info: String) { this.info = info }
    override fun finishEvent() { finished++ }

    // Runs option of event id once, applying a pending result as the extra-info dialog's button does
    private fun choose(id: Int, option: Int): Outcome {
        change = null; task = null; info = null; banned = false; downloads = 0; finished = 0
        // Clearing this first means the !! below only passes if this run stored a pending event.
        UIData.eventInProgress = null
        Event(context, this, this, id).doResult(this, option)
        if (info != null) {
            // Extra info leaves the change unapplied until the pending event's doResult runs.
            // Without extra info, the event must finish exactly once.
            assertEquals("a pending result waits for the dialog", null, change)
            UIData.eventInProgress!!.doResult()
        } else assertEquals(1, finished)
        // Every outcome asks for three posts in total, on either path.
        assertEquals(3, downloads)
        return Outcome(change!!, task!!, info, banned)
    }

    // Chooses until every expected outcome was seen, and returns them
    private fun outcomes(id: Int, option: Int, count: Int): Set<Outcome> {
        val seen = mutableSetOf<Outcome>()
        var tries = 0
        // tries++ < 2000 allows at most 2000 runs. The loop stops as soon as count outcomes have
        // been seen, so a surplus outcome shows up only as an unexpected set in the caller's
        // assertEquals.
        while (seen.size < count && tries++ < 2000) seen.add(choose(id, option))
        assertEquals("event $id option $option: $seen", count, seen.size)
        return seen
    }

    private val none = AdditionalTaskType.NONE
    private fun info(i: Int) = context.resources.getStringArray(R.array.events_additional_info)[i]

    @Test
    fun plainStatChangesAddUp() {
        // tripcode user, ignore him: discussion level +3%@thread life -10%
        assertEquals(Outcome(listOf(-10, 0, 3, 0, 0), none, null), choose(0, 1))
    }

    /**
     * The cringe +10% applies both ways, and only the chance adds the thread life task with value
     * 20.
     */
    @Test
    fun aOneOutcomeChanceHappensOrNot() {
        // bump limit, beg anons: cringe level +10%@50% chance anons bump anyway (thread life +20%)
        assertEquals(setOf(Outcome(listOf(0, 10, 0, 0, 20), AdditionalTaskType.THREAD_LIFE, null),
            Outcome(listOf(0, 10, 0, 0, 0), none, null)), outcomes(4, 3, 2))
    }

    /**
     * The task type and value are the same both ways, and only the sign of the value and the extra
     * info differ.
     */
    @Test
    fun aSuccessOrFailureChanceGoesBothWaysAfterItsExtraInfo() {
        // check em, roll for dubs: 50%/(thread life +20%/-10%), extra info 6 on success, 7 otherwise
        assertEquals(setOf(Outcome(listOf(0, 0, 0, 0, 20), AdditionalTaskType.THREAD_LIFE, info(6)),
            Outcome(listOf(0, 0, 0, 0, -10), AdditionalTaskType.THREAD_LIFE, info(7))), outcomes(11, 1, 2))
    }

    @Test
    fun theWordOutcomesDeleteArchiveOrBan() {
        // For deletion and archiving only the task type is checked, not the whole outcome.
        assertTrue(outcomes(3, 3, 2).any { it.task == AdditionalTaskType.THREAD_DELETION })
        assertTrue(outcomes(1, 3, 2).any { it.task == AdditionalTaskType.THREAD_ARCHIVIZATION })
        // janny patrol, insult the janny: 25%/(thread life +20%/get banned by the janny)
        assertEquals(setOf(Outcome(listOf(0, 0, 0, 0, 20), AdditionalTaskType.THREAD_LIFE, info(2)),
            Outcome(listOf(0, 0, 0, 0, 0), AdditionalTaskType.BANNED, info(3), banned = true)), outcomes(8, 3, 2))
        // Both ban outcomes carry task value 0 and also call onBan.
        assertEquals(setOf(Outcome(listOf(0, 0, 0, 0, 15), AdditionalTaskType.DISCUSSION_LEVEL, info(4)),
            Outcome(listOf(0, 0, 0, 0, 0), AdditionalTaskType.BANNED, info(5), banned = true)), outcomes(10, 3, 2))
    }

    @Test
    fun everyShippedResultParsesOnEveryOutcome() {
        val results = listOf(R.array.events_results_1, R.array.events_results_2, R.array.events_results_3)
            .map { context.resources.getStringArray(it) }
        for (id in results[0].indices) for (option in 1..3) {
            // A result containing '(' has a chance and so two outcomes, while any other result has
            // one. Every event id in the first result array is tried with all three options.
            outcomes(id, option, if (results[option - 1][id].contains('(')) 2 else 1)
        }
    }
}
