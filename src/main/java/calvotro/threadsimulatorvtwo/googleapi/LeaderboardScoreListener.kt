/*
 * A single callback that delivers a leaderboard score as an Int.
 */
package calvotro.threadsimulatorvtwo.googleapi

interface LeaderboardScoreListener {
    fun onLeaderboardScoreReceived(score: Int)
}
