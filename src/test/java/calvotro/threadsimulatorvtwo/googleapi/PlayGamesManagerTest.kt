/*
 * Drives Play Games sign-in from the menu and checks what the menu shows, the leaderboard and
 * achievement screens it opens, sign-out and a failed sign-in. It also checks the conditions under
 * which PlayGamesManager unlocks each tested achievement. Sign-in goes through the activity result
 * the menu asked for. PlayGamesManager's static fields are reset before each test and before each
 * unlockedBy run, so state carries over only within one run.
 */
package calvotro.threadsimulatorvtwo.googleapi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.freshState
import calvotro.threadsimulatorvtwo.launchMenu
import calvotro.threadsimulatorvtwo.model.Post
import calvotro.threadsimulatorvtwo.shownDialogMessage
import calvotro.threadsimulatorvtwo.signIn
import calvotro.threadsimulatorvtwo.ui.MenuActivity
import com.google.android.gms.games.AchievementsClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayGamesManagerTest {
    @Before fun fresh() = freshState(PlayGamesManager::class.java)

    /**
     * Connected means the connected info text, the achievements label on the connect button and a
     * visible leaderboard button. Otherwise the menu shows the failure info, the connect label and
     * an invisible leaderboard, which still keeps its layout space.
     */
    private fun shows(menu: MenuActivity, connected: Boolean) {
        val info = if (connected) R.string.info_connected_play_games else R.string.info_connection_failed_play_games
        val button = if (connected) R.string.button_achievements else R.string.button_connect_to_play_games
        assertEquals(menu.getString(info), menu.binding.menuTextviewGooglePlayConnectionInfo.text)
        assertEquals(menu.getString(button), menu.binding.menuTextviewConnectGooglePlayGamesAndAchievements.text)
        assertEquals(if (connected) View.VISIBLE else View.INVISIBLE, menu.binding.menuTextviewLeaderboard.visibility)
    }

    @Test
    fun signInShowTheLeaderboardAndAchievementsThenSignOut() {
        val menu = launchMenu()
        shows(menu, connected = false)
        menu.binding.menuTextviewConnectGooglePlayGamesAndAchievements.performClick()
        val request = shadowOf(menu).nextStartedActivityForResult
        assertEquals(PlayGamesManager.RC_SIGN_IN, request.requestCode)
        // The sign-in request's own intent comes back as the result data, as signIn in the test
        // support does.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        shows(menu, connected = true)

        menu.binding.menuTextviewLeaderboard.performClick()
        // The leaderboard intent is read only after the main looper has run the work queued by the
        // click.
        shadowOf(Looper.getMainLooper()).idle()
        val leaderboard = shadowOf(menu).nextStartedActivityForResult.intent
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", leaderboard.action)
        menu.binding.menuTextviewConnectGooglePlayGamesAndAchievements.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", shadowOf(menu).nextStartedActivityForResult.intent.action)

        shows(launchMenu(), connected = true)  // a later start signs in silently
        // Clicking the connection info signs out, and both the same menu and a new launch then
        // show the disconnected state.
        menu.binding.menuTextviewGooglePlayConnectionInfo.performClick()
        shows(menu, connected = false)
        shows(launchMenu(), connected = false)
    }

    @Test
    fun aSignInResultWithoutThePlayerShowsTheFailedDialog() {
        val menu = launchMenu()
        menu.binding.menuTextviewConnectGooglePlayGamesAndAchievements.performClick()
        val request = shadowOf(menu).nextStartedActivityForResult
        // A cancelled result with an empty intent carries no player.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_CANCELED, Intent())
        assertEquals(menu.getString(R.string.info_dialog_play_games_failed), shownDialogMessage())
        shows(menu, connected = false)
    }

    private fun post(board: String, text: String = "text") = Post(board, "Anonymous", "now", 1, text)

    // The achievement ids unlocked by the given plays, from a new process signed in
    private fun unlockedBy(plays: (MenuActivity) -> Unit): Set<String> {
        // Resetting here makes each play start from a new process's state, so flags and counters
        // set by an earlier play do not add to this one.
        freshState(PlayGamesManager::class.java)
        val menu = launchMenu()
        signIn(menu)
        plays(menu)
        return AchievementsClient.unlocked
    }

    @Test
    fun achievementsUnlockWhenTheirConditionsHold() {
        // The menu is used only as the context for resolving achievement ids.
        val context = launchMenu()
        fun id(achievement: Int) = setOf(context.getString(achievement))
        fun MenuActivity.choose(board: String, right: Boolean) = PlayGamesManager.checkAchievementsOnChoice(this, post(board), right)
        fun MenuActivity.update(text: String = "text") = PlayGamesManager.checkAchievementsOnUpdate(this, post("b", text))
        val none = setOf<String>()

        assertEquals(id(R.string.achievement_a_big_guy), unlockedBy { menu -> repeat(3) { menu.choose("tv", true) } })
        // A wrong choice before the three right ones keeps the achievement locked.
        assertEquals(none, unlockedBy { menu -> menu.choose("tv", false); repeat(3) { menu.choose("tv", true) } })
        assertEquals(none, unlockedBy { it.choose("fit", true) })
        // A right choice on fit alone unlocks nothing; it needs the wrong choice on lit after it.
        assertEquals(id(R.string.achievement_get_on_my_level_plebs), unlockedBy { it.choose("fit", true); it.choose("lit", false) })
        assertEquals(id(R.string.achievement_these_wounds_they_will_not_heal), unlockedBy { it.update("the bugs are Crawling under my skin") })

        // Only both flags together, followed by an update, unlock this achievement.
        assertEquals(none, unlockedBy { PlayGamesManager.achievementVirginMostLikelyCondition1 = true; it.update() })
        assertEquals(id(R.string.achievement_virgin_most_likely), unlockedBy {
            PlayGamesManager.achievementVirginMostLikelyCondition1 = true
            PlayGamesManager.achievementVirginMostLikelyCondition2 = true
            it.update()
        })
        // A condition value of 1 is not enough, while 2 unlocks it.
        assertEquals(none, unlockedBy { PlayGamesManager.achievementLuckyRealLifeLoserCondition = 1; it.update() })
        assertEquals(id(R.string.achievement_lucky_real_life_loser),
            unlockedBy { PlayGamesManager.achievementLuckyRealLifeLoserCondition = 2; it.update() })
    }
}
