/*
 * Robolectric tests of the game-over screen. The gameOver helper puts a reason and a post list
 * into the shared UIData and then builds the activity, which reads them during setup. The tests
 * check the title and score text, and that the Play Store rating prompt appears only until its
 * stored flag is set. They also check that the best score appears once the player is signed in,
 * and that PlayGamesManager.checkAchievementsOnGameOver unlocks achievements at the post counts
 * named in the test's title.
 */
package calvotro.threadsimulatorvtwo.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.googleapi.PlayGamesManager
import calvotro.threadsimulatorvtwo.io.StoredDataManager
import calvotro.threadsimulatorvtwo.freshState
import calvotro.threadsimulatorvtwo.idleUntil
import calvotro.threadsimulatorvtwo.launchMenu
import calvotro.threadsimulatorvtwo.pressDialogButton
import calvotro.threadsimulatorvtwo.model.Post
import calvotro.threadsimulatorvtwo.shownDialogMessage
import calvotro.threadsimulatorvtwo.signIn
import calvotro.threadsimulatorvtwo.text
import com.google.android.gms.games.AchievementsClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GameOverActivityTest {
    @Before fun fresh() = freshState(PlayGamesManager::class.java)

    /**
     * Builds count posts that differ only in their index argument and text, so only the list size
     * matters to the screen.
     */
    private fun posts(count: Int) = MutableList(count) { Post("b", "Anonymous", "now", it, "post $it") }

    /**
     * UIData must be set before setup() runs onCreate. Each call overwrites what the previous
     * screen used.
     */
    private fun gameOver(reason: Int, posts: Int): GameOverActivity {
        UIData.gameOverReason = reason
        UIData.posts = posts(posts)
        return Robolectric.buildActivity(GameOverActivity::class.java).setup().get()
    }

    @Test
    fun gameOverShowsReasonAndScoreAndAsksForARatingOnlyOnce() {
        val first = gameOver(2, 8)
        assertEquals(first.resources.getStringArray(R.array.game_over)[2], first.text(R.id.game_over_textview_title))
        // The score is one less than the post count: 8 posts give 7.
        assertEquals(first.getString(R.string.game_over_score, 7), first.text(R.id.game_over_textview_score))

        first.findViewById<View>(R.id.game_over_textview_leave).performClick()
        // The first leave shows the rating dialog instead of closing; idleUntil waits until its
        // message is shown.
        idleUntil { shownDialogMessage() == first.getString(R.string.info_play_store_rating) }
        val rating = ShadowDialog.getLatestDialog()
        pressDialogButton(DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button opens the app's Play Store page and finishes the screen.
        assertEquals("market://details?id=calvotro.threadsimulatorvtwo", shadowOf(first).nextStartedActivity.dataString)
        assertTrue(first.isFinishing)
        // Waits until the stored flag reads true, so the second screen below sees it.
        idleUntil { runBlocking { StoredDataManager(first).isNotifiedAboutPlayStoreRating().first() } == true }

        val second = gameOver(0, 3)
        second.findViewById<View>(R.id.game_over_textview_leave).performClick()
        idleUntil { second.isFinishing }
        // The latest dialog is still the rating dialog, so the second leave showed none and just
        // finished.
        assertSame(rating, ShadowDialog.getLatestDialog())
    }

    @Test
    fun withoutPostsTheScoreIsZeroNotBelow() {
        val empty = gameOver(0, 0)
        // With no posts, one less than the count would be -1, so the expected score is 0.
        assertEquals(empty.getString(R.string.game_over_score, 0), empty.text(R.id.game_over_textview_score))
    }

    @Test
    fun theBestScoreShowsOnceTheLeaderboardAnswers() {
        assertEquals("", gameOver(1, 10).text(R.id.game_over_textview_high_score))  // not signed in

        signIn(launchMenu())
        val best = gameOver(1, 10)
        // After sign-in, 10 posts give a best score of 9. A later score of 3 still shows 9,
        // because the stub leaderboard keeps only the highest score submitted.
        assertEquals(best.getString(R.string.game_over_high_score, 9), best.text(R.id.game_over_textview_high_score))
        val worse = gameOver(1, 4)
        assertEquals(worse.getString(R.string.game_over_high_score, 9), worse.text(R.id.game_over_textview_high_score))
    }

    @Test
    fun postCountAchievementsUnlockAt15253545And55() {
        val menu = launchMenu()
        signIn(menu)
        val unlocked = mutableListOf<String>()
        // Each pair is a post count and the achievement it newly unlocks, or null. Counts 14 and
        // 24 check that nothing unlocks just below a threshold. The unlocked set carries over from
        // step to step.
        for ((count, achievement) in listOf(14 to null, 15 to R.string.achievement_almost_a_redditor, 24 to null,
                25 to R.string.achievement_newfriend, 35 to R.string.achievement_depressed_anon,
                45 to R.string.achievement_hardened_oldfriend, 55 to R.string.achievement_moot_incarnate)) {
            PlayGamesManager.checkAchievementsOnGameOver(menu, posts(count))
            achievement?.let { unlocked.add(menu.getString(it)) }
            // The "$count posts" message names the step that fails.
            assertEquals("$count posts", unlocked.toSet(), AchievementsClient.unlocked)
        }
    }
}
