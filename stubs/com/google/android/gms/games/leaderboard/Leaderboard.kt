// Stand-in for Google Play Games leaderboards (com.google.android.gms.games.leaderboard):
// the variant constants and the player's score, as used by LeaderboardsClient in ../Games.kt.
package com.google.android.gms.games.leaderboard

object LeaderboardVariant {
    const val TIME_SPAN_ALL_TIME = 2
    const val COLLECTION_PUBLIC = 0
}

class LeaderboardScore(val rawScore: Long)
