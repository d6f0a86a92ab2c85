// Stand-in for Google Play Games (com.google.android.gms.games): a local player's
// achievements and leaderboards, kept in memory. unlock records an achievement id;
// submitScore keeps the best score per leaderboard; loadCurrentPlayerLeaderboardScore gives
// that best score (get() is null before the first submit). The achievements and leaderboard
// screens are Intents with actions "com.google.android.gms.games.SHOW_ACHIEVEMENTS" and
// "com.google.android.gms.games.SHOW_LEADERBOARD" (extra LEADERBOARD_ID = the id).
// Test hooks: AchievementsClient.unlocked is the set of unlocked achievement ids;
// Games.resetForTest() forgets the signed-in player, unlocked achievements and scores.
package com.google.android.gms.games

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.leaderboard.LeaderboardScore
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Games {
    fun getAchievementsClient(context: Context, account: GoogleSignInAccount) = AchievementsClient()

    fun getLeaderboardsClient(context: Context, account: GoogleSignInAccount) = LeaderboardsClient()

    fun getGamesClient(context: Context, account: GoogleSignInAccount) = GamesClient()

    fun resetForTest() {
        GoogleSignIn.signedInAccount = null
        AchievementsClient.unlockedIds.clear()
        LeaderboardsClient.bestScores.clear()
    }
}

class AchievementsClient internal constructor() {
    val achievementsIntent: Task<Intent>
        get() = Tasks.forResult(Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"))

    fun unlock(id: String) {
        unlockedIds.add(id)
    }

    companion object {
        internal val unlockedIds = linkedSetOf<String>()

        val unlocked: Set<String>
            get() = unlockedIds.toSet()
    }
}

class LeaderboardsClient internal constructor() {
    fun submitScore(leaderboardId: String, score: Long) {
        val best = bestScores[leaderboardId]
        if (best == null || score > best) bestScores[leaderboardId] = score
    }

    fun loadCurrentPlayerLeaderboardScore(
        leaderboardId: String,
        span: Int,
        leaderboardCollection: Int
    ): Task<AnnotatedData<LeaderboardScore>> =
        Tasks.forResult(AnnotatedData(bestScores[leaderboardId]?.let { LeaderboardScore(it) }))

    fun getLeaderboardIntent(leaderboardId: String): Task<Intent> =
        Tasks.forResult(
            Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId)
        )

    companion object {
        internal val bestScores = mutableMapOf<String, Long>()
    }
}

class GamesClient internal constructor() {
    // No Play Games popups show here: where and how to show them is not kept
    fun setViewForPopups(view: View?) {}

    fun setGravityForPopups(gravity: Int) {}
}

class AnnotatedData<T>(private val data: T?) {
    fun get(): T? = data
}
