/*
 * Wraps Google Play Games sign-in, achievement unlocking and leaderboard access behind one
 * process-wide object that holds the signed-in account. signIn launches the sign-in screen, and
 * the caller must pass the result carrying RC_SIGN_IN to respondToSigningIn, which stores the
 * account; signInSilently reuses a cached account or obtains one without any UI. Every
 * achievement, leaderboard and popup method does nothing while no account is stored. Game code
 * reports events through the three checkAchievements methods and sets the public condition fields;
 * private flags in memory stop some unlocks from being requested twice within one process.
 */
package calvotro.threadsimulatorvtwo.googleapi

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.model.Post

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Gravity

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat.startActivityForResult

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.games.Games
import com.google.android.gms.games.leaderboard.LeaderboardVariant
import com.google.android.gms.tasks.Task

import java.util.Locale

/**
 * Singleton handling Google Play Games sign-in, achievements and leaderboards
 */
object PlayGamesManager {

    /**
     * Null means signed out. respondToSigningIn and signInSilently set it, signOut clears it, and
     * it is lost when the process ends.
     */
    private var signedInAccount: GoogleSignInAccount? = null // Singleton session info for Play Games API

    // Achievement progress tracking
    var achievementVirginMostLikelyCondition1 = false
    /**
     * These two public flags are set by outside code; checkAchievementsOnUpdate unlocks the
     * achievement on the first update after both are true.
     */
    var achievementVirginMostLikelyCondition2 = false
    private var achievementVirginMostLikelyAchieved = false
    /**
     * Counts correct choices on the "tv" board. The block flag is set by any wrong choice there
     * and is never reset. Example: correct, correct, correct gives 3 and unlocks; a wrong choice
     * first blocks the unlock for the rest of the process.
     */
    private var achievementABigGuyForYouCounter = 0
    private var achievementABigGuyForYouBlock = false
    private var achievementABigGuyForYouAchieved = false
    /**
     * Each flag records that a choice was made on the "fit" or the "lit" board; the unlock needs
     * both.
     */
    private var achievementGetOnMyLevelPlebsFit = false
    private var achievementGetOnMyLevelPlebsLit = false
    private var achievementTheseWoundsTheyWillNotHealAchieved = false
    /**
     * Set by outside code; the unlock needs the value to equal exactly 2, not 2 or more.
     */
    var achievementLuckyRealLifeLoserCondition = 0
    private var achievementLuckyRealLifeLoserAchieved = false

    /**
     * Public so the activity can match it in its result handling and forward the data to
     * respondToSigningIn. The other two codes are private because their results are not handled
     * here.
     */
    const val RC_SIGN_IN = 9001
    private const val RC_ACHIEVEMENT_UI = 9003
    private const val RC_LEADERBOARD_UI = 9004

    /**
     * Function for displaying the sign-in screen
     */
    fun signIn(activity: Activity) {
        val signInClient = GoogleSignIn.getClient(
            activity,
            GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        )
        val intent = signInClient.signInIntent
        // The result arrives in the activity's own result callback with RC_SIGN_IN, not in this
        // object.
        startActivityForResult(activity, intent, RC_SIGN_IN, null)
    }

    /**
     * Function for checking the result of the sign-in attempt
     */
    fun respondToSigningIn(
        context: Context,
        intent: Intent,
        playGamesConnectionStatusListener: PlayGamesConnectionStatusListener
    ) {
        // The !! makes a missing result throw instead of being reported to the listener as a
        // failure.
        val result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent)!!
        if (result.isSuccess) {
            signedInAccount = result.signInAccount
            playGamesConnectionStatusListener.onConnectionStatusReceived(true)
        } else {
            // On failure the user sees a dialog whose only button just dismisses it; show does not
            // block, so the listener hears false straight away.
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.info_dialog_play_games))
                .setMessage(context.getString(R.string.info_dialog_play_games_failed))
                .setNeutralButton(R.string.dialog_button_i_dont_care) { _: DialogInterface?, _: Int -> }
                .show()
            playGamesConnectionStatusListener.onConnectionStatusReceived(false)
        }
    }

    /**
     * Function for checking if the user was already signed in so that they're not unintentionally signed out
     * or have to keep signing in
     */
    fun signInSilently(
        activity: Activity,
        playGamesConnectionStatusListener: PlayGamesConnectionStatusListener
    ) {
        // A cached account from an earlier sign-in is reused, and the listener is called
        // synchronously. Otherwise silentSignIn runs without UI and the listener is called later,
        // with the callback tied to the activity's lifecycle.
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if (lastSignedInAccount != null) {
            signedInAccount = lastSignedInAccount
            playGamesConnectionStatusListener.onConnectionStatusReceived(true)
        } else {
            val signInClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
            signInClient.silentSignIn().addOnCompleteListener(activity) { task: Task<GoogleSignInAccount?> ->
                if (task.isSuccessful) {
                    signedInAccount = task.result!!
                    playGamesConnectionStatusListener.onConnectionStatusReceived(true)
                } else {
                    playGamesConnectionStatusListener.onConnectionStatusReceived(false)
                }
            }
        }
    }

    /**
     * Function for signing the user out
     */
    fun signOut(activity: Activity) {
        // Cleared before the asynchronous sign-out, so every later call here becomes a no-op at
        // once.
        signedInAccount = null
        val signOutClient = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
        signOutClient.signOut().addOnCompleteListener(activity) { //Play Games sign out complete
        }
    }

    /**
     * Function for checking achievements when a post is updated
     */
    fun checkAchievementsOnUpdate(activity: Activity, post: Post) {
        if (!achievementTheseWoundsTheyWillNotHealAchieved) {
            // Uppercasing in the default locale lets any mix of letter cases match. The Achieved
            // flag stops the check once the achievement has been requested.
            if (post.text.uppercase(Locale.getDefault()).contains("CRAWLING")) {
                achievementTheseWoundsTheyWillNotHealAchieved = true
                unlockAchievement(
                    activity,
                    activity.getString(R.string.achievement_these_wounds_they_will_not_heal)
                )
            }
        }
        // Checked on every update, so the unlock comes from the first update after outside code
        // has set both conditions.
        if (achievementVirginMostLikelyCondition1 && achievementVirginMostLikelyCondition2) {
            if (!achievementVirginMostLikelyAchieved) {
                achievementVirginMostLikelyAchieved = true
                unlockAchievement(
                    activity,
                    activity.getString(R.string.achievement_virgin_most_likely)
                )
            }
        }
        // Like the check above, this waits on a value that only outside code changes.
        if (achievementLuckyRealLifeLoserCondition == 2) {
            if (!achievementLuckyRealLifeLoserAchieved) {
                achievementLuckyRealLifeLoserAchieved = true
                unlockAchievement(
                    activity,
                    activity.getString(R.string.achievement_lucky_real_life_loser)
                )
            }
        }
    }

    /**
     * Function for checking achievements upon making a choice in-game
     */
    fun checkAchievementsOnChoice(activity: Activity, post: Post, choseCorrect: Boolean) {
        if (post.board == "tv") {
            // A correct choice increments the counter; a wrong one sets the block.
            if (choseCorrect) achievementABigGuyForYouCounter++ else achievementABigGuyForYouBlock =
                true
            // The counter is compared with exactly 3, so the unlock happens only on the third
            // correct "tv" choice, and only if no wrong "tv" choice came before it.
            if (achievementABigGuyForYouCounter == 3 && !achievementABigGuyForYouBlock && !achievementABigGuyForYouAchieved) {
                achievementABigGuyForYouAchieved = true
                unlockAchievement(
                    activity,
                    activity.getString(R.string.achievement_a_big_guy)
                )
            }
        }
        if (post.board == "fit" || post.board == "lit") {
            // Posts from any other board never reach this line, so the else branch always means
            // "lit".
            if (post.board == "fit") achievementGetOnMyLevelPlebsFit =
                true else achievementGetOnMyLevelPlebsLit = true
            // Fires on the first choice that completes the pair, for example a "lit" choice after
            // an earlier "fit" one, and again on each later "fit" or "lit" choice.
            if (achievementGetOnMyLevelPlebsFit && achievementGetOnMyLevelPlebsLit) {
                unlockAchievement(
                    activity,
                    activity.getString(R.string.achievement_get_on_my_level_plebs)
                )
            }
        }
    }

    /**
     * Function for checking achievements upon ending a game
     */
    fun checkAchievementsOnGameOver(activity: Activity, posts: List<Post>) {
        // The thresholds add up. A game over with 40 posts requests the 15, 25 and 35
        // achievements, and each later game over requests them again.
        if (posts.size >= 15) {
            unlockAchievement(
                activity,
                activity.getString(R.string.achievement_almost_a_redditor)
            )
        }
        if (posts.size >= 25) {
            unlockAchievement(activity, activity.getString(R.string.achievement_newfriend))
        }
        if (posts.size >= 35) {
            unlockAchievement(
                activity,
                activity.getString(R.string.achievement_depressed_anon)
            )
        }
        if (posts.size >= 45) {
            unlockAchievement(
                activity,
                activity.getString(R.string.achievement_hardened_oldfriend)
            )
        }
        if (posts.size >= 55) {
            unlockAchievement(
                activity,
                activity.getString(R.string.achievement_moot_incarnate)
            )
        }
    }

    /**
     * Function for looking at existing Play Games achievements
     */
    fun showAchievements(activity: Activity) {
        // When signed out, the achievements screen is silently not shown; it opens only if
        // fetching its intent succeeds.
        signedInAccount?.let {
            Games.getAchievementsClient(activity, it)
                .achievementsIntent
                .addOnSuccessListener { intent ->
                    startActivityForResult(activity, intent, RC_ACHIEVEMENT_UI, null)
                }
        }
    }

    /**
     * Function for checking out the leaderboards
     */
    fun showLeaderboards(activity: Activity) {
        signedInAccount?.let {
            // The leaderboard is chosen by the ID in the leaderboard_id string resource, the same
            // one that sendHighScore and getHighScore use.
            Games.getLeaderboardsClient(activity, it)
                .getLeaderboardIntent(activity.getString(R.string.leaderboard_id))
                .addOnSuccessListener { intent ->
                    startActivityForResult(activity, intent, RC_LEADERBOARD_UI, null)
                }
        }
    }

    /**
     * Function for unlocking an achievement
     */
    private fun unlockAchievement(activity: Activity, key: String) {
        signedInAccount?.let {
            // Nothing listens for the result. Because callers set their Achieved flag before
            // calling, an unlock dropped while signed out is not requested again in this process.
            Games.getAchievementsClient(activity, it).unlock(key)
        }
    }

    /**
     * Function for sending a score to the Play Games leaderboard
     */
    fun sendHighScore(activity: Activity, score: Long) {
        signedInAccount?.let {
            // Submitted without a listener, so the caller never learns whether the score was
            // accepted.
            Games.getLeaderboardsClient(activity, it)
                .submitScore(activity.getString(R.string.leaderboard_id), score)
        }
    }

    /**
     * Function for receiving your current personal best leaderboard score
     */
    fun getHighScore(
        activity: Activity,
        leaderboardScoreListener: LeaderboardScoreListener
    ) {
        // Loads the player's all-time public score. The listener is never called when signed out,
        // when the load fails, or when the player has no score yet.
        signedInAccount?.let {
            Games.getLeaderboardsClient(activity, it)
                .loadCurrentPlayerLeaderboardScore(
                    activity.getString(R.string.leaderboard_id),
                    LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC
                )
                .addOnSuccessListener { data ->
                    val score = data.get()
                    score?.let {
                        // rawScore is a Long, and toInt keeps only its low 32 bits.
                        leaderboardScoreListener.onLeaderboardScoreReceived(score.rawScore.toInt())
                    }
                }
        }
    }

    /**
     * Function for allowing pop-ups to appear on-screen when rewarded with achievements or
     * other Play Games notifications
     */
    fun allowDisplayingPopups(activity: Activity) {
        signedInAccount?.let {
            val gamesClient = Games.getGamesClient(
                activity,
                it
            )
            // Popups are attached to the activity's content view at the top centre; call this
            // after sign-in has succeeded, or it does nothing.
            gamesClient.setViewForPopups(activity.findViewById(android.R.id.content))
            gamesClient.setGravityForPopups(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }
}
