/*
 * Drives a game thread under Robolectric. The test recomputes the expected stats from Data's
 * modifiers, rewards and penalties, and compares them with the four stat texts, read in the same
 * order by shown and expectedShown. The guess helper reads the ThreadViewModel before clicking a
 * choice, then checks the new stats and the move text. The first test follows replies, guesses,
 * Continue, an event after the third guess, and Leave. The second test feeds archive, delete and
 * ban tasks into onGameStateChange and checks reasons 1 to 3.
 */
package calvotro.threadsimulatorvtwo.ui

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.awaitMove
import calvotro.threadsimulatorvtwo.data.Data
import calvotro.threadsimulatorvtwo.data.TextUtil
import calvotro.threadsimulatorvtwo.model.Event
import calvotro.threadsimulatorvtwo.model.ImagePost
import calvotro.threadsimulatorvtwo.startThread
import calvotro.threadsimulatorvtwo.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThreadActivityTest {
    /**
     * The three answer views. After a guess, the second one becomes Continue.
     */
    private val choices = listOf(R.id.thread_textview_move_choice_1, R.id.thread_textview_move_choice_2, R.id.thread_textview_move_choice_3)

    // life, cringe, level, badposting as the thread shows them
    private fun shown(thread: ThreadActivity) = listOf(
        thread.text(R.id.thread_textview_thread_life), thread.text(R.id.thread_textview_cringe),
        thread.text(R.id.thread_textview_discussion_level), thread.text(R.id.thread_textview_badposting))

    /**
     * Formats the expected values the same way the screen does, so the list can be compared with
     * shown().
     */
    private fun expectedShown(thread: ThreadActivity, life: Int, cringe: Int, level: Int, badposting: Int) = listOf(
        thread.getString(R.string.game_thread_life, life), TextUtil.getCringeUIElement(cringe),
        thread.getString(R.string.game_discussion_level, level), thread.getString(R.string.game_badposting, badposting))

    // Guesses the last reply's board, rightly or not, and checks the rewards or penalties it applied
    private fun guess(thread: ThreadActivity, right: Boolean) {
        // Given the activity as owner, ViewModelProvider returns the same model the screen uses.
        val model = ViewModelProvider(thread)[ThreadViewModel::class.java]
        val board = UIData.posts.last().board
        val texts = choices.map { thread.text(it) }
        val answer = thread.getString(R.string.game_board, board)
        // Three distinct choices, one of which names the right board.
        assertEquals(3, texts.toSet().size)
        assertTrue(answer in texts)
        val (life, cringe, level, badposting) = listOf(model.life, model.cringe, model.level, model.badposting).map { it.value!! }
        // The change array holds life at [0], level at [1] and badposting at [2]. sign adds them
        // on a right guess and reverses each on a wrong one.
        val change = if (right) Data.getRewards(thread, board)!! else Data.getPenalties(thread, board)!!
        val sign = if (right) 1 else -1

        // On a right guess this clicks the choice that equals the answer. On a wrong guess it
        // clicks the first choice that does not.
        thread.findViewById<TextView>(choices[texts.indexOfFirst { (it == answer) == right }]).performClick()

        // A right guess moves cringe 8 toward zero without crossing it. A wrong guess moves it 16
        // further away, up to ±100. For example, right from 5 gives 0, and wrong from -90 gives
        // -100. A cringe of 0 stays 0.
        val newCringe = when {
            right && cringe > 0 -> maxOf(cringe - 8, 0)
            right && cringe < 0 -> minOf(cringe + 8, 0)
            cringe > 0 -> minOf(cringe + 16, 100)
            cringe < 0 -> maxOf(cringe - 16, -100)
            else -> 0
        }
        // Life is capped at 100, level kept to 0..100, and badposting floored at 0. For example,
        // life 95 with a reward of 10 shows 100.
        assertEquals(expectedShown(thread, minOf(life + sign * change[0], 100), newCringe,
            (level + sign * change[1]).coerceIn(0, 100), maxOf(badposting - sign * change[2], 0)), shown(thread))
        val info = if (right) R.string.game_correct_guess else R.string.game_incorrect_guess
        assertEquals(thread.getString(info, board), thread.text(R.id.thread_textview_move_info))
        assertEquals(thread.getString(R.string.button_continue), thread.text(R.id.thread_textview_move_choice_2))
    }

    @Test
    fun aThreadShowsItsRepliesAppliesTheirBoardsAndTakesGuesses() {
        val thread = startThread()

        // The OP, then three replies, each shown by the list, with the thumbnail and file info of a post with a file
        assertEquals(4, UIData.posts.size)
        val list: RecyclerView = thread.findViewById(R.id.thread_recyclerview_post_list)
        // The adapter is cast so createViewHolder and bindViewHolder accept a plain ViewHolder.
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        assertEquals(4, adapter.itemCount)
        for ((i, post) in UIData.posts.withIndex()) {
            // Each position is bound by hand into a fresh holder, so every post is checked
            // whichever rows the list lays out.
            val holder = adapter.createViewHolder(list, 0)
            adapter.bindViewHolder(holder, i)
            assertEquals(post.text, holder.itemView.findViewById<TextView>(R.id.post_list_text).text.toString())
            val fileInfo = holder.itemView.findViewById<TextView>(R.id.post_list_file_info).text.toString()
            if (post is ImagePost) {
                assertNotNull(post.image)
                assertTrue(fileInfo.contains("${post.filename} (${post.fileSize}, ${post.fileWidth}x${post.fileHeight})"))
            } else assertEquals("", fileInfo)
        }
        assertTrue(UIData.posts[0] is ImagePost)

        // Each reply applied its board's modifiers, after the cringe rule, to the four stats shown
        var life = 100; var cringe = 0; var level = 50; var badposting = 0
        // drop(1) skips the OP, which applies no modifiers.
        for (post in UIData.posts.drop(1)) {
            // Cringe acts before the modifiers. Negative cringe costs -cringe/15+1 life, and
            // positive cringe lowers level by cringe/15+1, floored at 0. For example, cringe -30
            // costs 3 life, and cringe 14 costs 1 level.
            if (cringe < 0) life -= -cringe / 15 + 1 else if (cringe > 0) level = maxOf(level - (cringe / 15 + 1), 0)
            // Modifiers hold life at [0], cringe at [1], level at [2] and badposting at [3].
            val modifier = Data.getModifiers(thread, post.board)!!
            life = minOf(life + modifier[0], 100)
            cringe = (cringe + modifier[1]).coerceIn(-100, 100)
            level = (level + modifier[2]).coerceIn(0, 100)
            badposting = maxOf(badposting + modifier[3], 0)
        }
        assertEquals(expectedShown(thread, life, cringe, level, badposting), shown(thread))

        // A right guess, Continue and three more replies, a wrong guess, and every third guess opens an event
        guess(thread, right = true)
        thread.findViewById<TextView>(R.id.thread_textview_move_choice_2).performClick()
        awaitMove(thread)
        // Continue added three replies to the four: 4 + 3 = 7.
        assertEquals(7, UIData.posts.size)
        guess(thread, right = false)
        thread.findViewById<TextView>(R.id.thread_textview_move_choice_2).performClick()
        awaitMove(thread)
        guess(thread, right = true)
        // The third guess alone starts nothing; the event opens only with the Continue that
        // follows.
        assertEquals(null, shadowOf(thread).nextStartedActivity)
        thread.findViewById<TextView>(R.id.thread_textview_move_choice_2).performClick()
        val event = shadowOf(thread).nextStartedActivity
        assertEquals(EventActivity::class.java.name, event.component!!.className)
        // The event gets the model's current life as the "thread_life" extra; -1 means the extra
        // is missing.
        assertEquals(ViewModelProvider(thread)[ThreadViewModel::class.java].life.value, event.getIntExtra("thread_life", -1))

        // Leave ends the game
        thread.findViewById<TextView>(R.id.thread_textview_leave).performClick()
        assertTrue(thread.isFinishing)
        assertEquals(GameOverActivity::class.java.name, shadowOf(thread).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEventThatArchivesDeletesOrBansEndsTheGameForThatReason() {
        val thread = startThread()
        for ((task, reason) in listOf(Event.AdditionalTaskType.THREAD_ARCHIVIZATION to 1,
                Event.AdditionalTaskType.THREAD_DELETION to 2, Event.AdditionalTaskType.BANNED to 3)) {
            // All three tasks go to one activity. Each one sets its own game-over reason and
            // starts GameOverActivity, which the next loop step reads.
            thread.onGameStateChange(0, 0, 0, 0, task, 0)
            assertEquals(reason, UIData.gameOverReason)
            assertEquals(GameOverActivity::class.java.name, shadowOf(thread).nextStartedActivity.component!!.className)
        }
        assertTrue(thread.isFinishing)
    }
}
