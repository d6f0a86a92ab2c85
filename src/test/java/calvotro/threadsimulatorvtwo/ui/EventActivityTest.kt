/*
 * Plays a thread through the UI until an event opens. It checks the EventActivity's texts, the
 * result of a chosen option and the thread's stats after Continue, reading them from the thread's
 * ThreadViewModel. A second test opens events directly until the extra-info event appears. It
 * checks that the result waits for the dialog's button, which then applies it, clears
 * UIData.eventInProgress and closes the event.
 */
package calvotro.threadsimulatorvtwo.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.awaitMove
import calvotro.threadsimulatorvtwo.idleUntil
import calvotro.threadsimulatorvtwo.pressDialogButton
import calvotro.threadsimulatorvtwo.shownDialogMessage
import calvotro.threadsimulatorvtwo.startThread
import calvotro.threadsimulatorvtwo.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventActivityTest {

    @Test
    fun theThirdGuessOpensAnEventWhoseChosenOptionChangesTheThread() {
        val thread = startThread()
        val choices = listOf(R.id.thread_textview_move_choice_1, R.id.thread_textview_move_choice_2, R.id.thread_textview_move_choice_3)
        // Each guess clicks the choice that shows the last post's board, then choice 2. The first
        // two guesses lead to the next move, and the third opens an event.
        repeat(3) { guess ->
            val answer = thread.getString(R.string.game_board, UIData.posts.last().board)
            thread.findViewById<TextView>(choices.first { thread.text(it) == answer }).performClick()
            thread.findViewById<TextView>(R.id.thread_textview_move_choice_2).performClick()
            if (guess < 2) awaitMove(thread)
        }
        val event = Robolectric.buildActivity(EventActivity::class.java, shadowOf(thread).nextStartedActivity).setup().get()
        // The same owner yields the activity's own ThreadViewModel, so its values are the thread's
        // values.
        val model = ViewModelProvider(thread)[ThreadViewModel::class.java]

        // The event: its name and description, the thread's four stats, and three options
        val res = event.resources
        // The event is random, so its index is found from the title. An unknown title gives -1 and
        // fails at the next array read.
        val id = res.getStringArray(R.array.events_names).indexOf(event.text(R.id.event_textview_title))
        assertEquals(res.getStringArray(R.array.events_descriptions)[id], event.text(R.id.event_textview_description))
        assertEquals(event.getString(R.string.game_current, event.getString(R.string.game_thread_life, model.life.value)),
            event.text(R.id.event_textview_thread_life))
        val options = listOf(R.id.event_textview_option_1, R.id.event_textview_option_2, R.id.event_textview_option_3)
        val optionTexts = listOf(R.array.events_options_1, R.array.events_options_2, R.array.events_options_3)
        for (i in 0..2) assertEquals(res.getStringArray(optionTexts[i])[id], event.text(options[i]))

        // Choosing an option without chance shows its result lines; Continue applies them to the thread
        val results = listOf(R.array.events_results_1, R.array.events_results_2, R.array.events_results_3)
            .map { res.getStringArray(it)[id] }
        // Takes the first option without a chance, so its result is fixed.
        val option = results.indexOfFirst { !it.contains('(') }
        event.findViewById<TextView>(options[option]).performClick()
        val lines = results[option].split("@")
        // After the click, the first option's view shows the first result line.
        assertEquals(lines[0], event.text(R.id.event_textview_option_1))
        assertEquals(event.getString(R.string.button_continue), event.text(R.id.event_textview_continue))

        val stats = listOf("thread life", "cringe level", "discussion level", "badposting level")
        val expected = listOf(model.life, model.cringe, model.level, model.badposting).map { it.value!! }.toMutableList()
        // Each line is a stat name and a signed percentage, so discussion level +3% adds 3 to
        // index 2.
        for (line in lines) expected[stats.indexOf(line.substringBeforeLast(' '))] += line.substringAfterLast(' ').trimEnd('%').toInt()
        event.findViewById<TextView>(R.id.event_textview_continue).performClick()
        // Life is only capped at 100, cringe is kept in -100..100, level in 0..100, and badposting
        // is floored at 0. For example, life 95 with +10% expects 100.
        assertEquals(listOf(minOf(expected[0], 100), expected[1].coerceIn(-100, 100), expected[2].coerceIn(0, 100), maxOf(expected[3], 0)),
            listOf(model.life, model.cringe, model.level, model.badposting).map { it.value!! })
        assertTrue(event.isFinishing)

        // and the thread goes on with three more replies
        awaitMove(thread)
        // Three replies for each of the two later moves and three after the event take the first
        // move's 4 posts to 7, 10, then 13.
        assertEquals(13, UIData.posts.size)
    }

    @Test
    fun aSpecialEventsExtraInfoButtonAppliesThePendingResultAndClosesTheEvent() {
        val thread = startThread()
        val model = ViewModelProvider(thread)[ThreadViewModel::class.java]
        // Life starts at 50, so the result lands on 70 or 40.
        model.setLife(50) {}
        val eventIntent = Intent(thread, EventActivity::class.java)
        // check em (event 11), roll for dubs: 50%/(thread life +20%/-10%), extra info 6 on success, 7 otherwise
        var event: EventActivity
        var tries = 0
        // Builds events from a plain intent until event 11 comes up, with at most 501 builds.
        do event = Robolectric.buildActivity(EventActivity::class.java, eventIntent).setup().get()
        while (event.text(R.id.event_textview_title) != event.resources.getStringArray(R.array.events_names)[11] && tries++ < 500)
        event.findViewById<TextView>(R.id.event_textview_option_1).performClick()
        event.findViewById<TextView>(R.id.event_textview_continue).performClick()

        val info = event.resources.getStringArray(R.array.events_additional_info)
        val message = shownDialogMessage()
        assertTrue(message in listOf(info[6], info[7]))
        assertEquals(50, model.life.value)  // the result waits for the dialog
        val lives = mutableListOf<Int>()
        // observeForever delivers the current value at once and then each later one, so lives may
        // hold 50 before the result.
        model.life.observeForever { lives.add(it) }
        pressDialogButton(DialogInterface.BUTTON_NEUTRAL)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("$lives", (if (message == info[6]) 70 else 40) in lives)
        assertEquals(null, UIData.eventInProgress)
        assertTrue(event.isFinishing)
        // 7 is the first move's 4 posts plus the event's three replies.
        idleUntil { UIData.posts.size == 7 }  // the thread goes on
    }
}
