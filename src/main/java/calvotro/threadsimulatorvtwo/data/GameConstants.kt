/*
 * Shared numeric tuning values; PENALTY_TO_REWARD_RATIO doubles penalties in Data.getPenalties.
 */
package calvotro.threadsimulatorvtwo.data

const val POSTS_DOWNLOADED_EACH_TURN = 3
const val ONE_PENALTY_PER_POINTS = 15
const val CRINGE_PENALTY = 16
const val PENALTY_TO_REWARD_RATIO = 2
const val CRINGE_NORMALIZATION = 8
