/*
 * Checks Data's board tables against the app's string arrays. getBoard is sampled 1000 times per
 * level to find which of five tiers it favours. The modifier, reward and penalty lookups are
 * compared, tier by tier, with the entry each array holds for that tier.
 */
package calvotro.threadsimulatorvtwo.data

import calvotro.threadsimulatorvtwo.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * These are the five tier arrays of board names, and a board's tier is the position of the
     * first list that contains it.
     */
    private val tiers = listOf(R.array.boards_tier_1, R.array.boards_tier_2, R.array.boards_tier_3,
        R.array.boards_tier_4, R.array.boards_tier_5).map { context.resources.getStringArray(it).toList() }
    private fun ints(id: Int) = context.resources.getStringArray(id).map { it.toInt() }

    @Test
    fun getBoardPicksMostFromTheTierTheLevelFavours() {
        // The favoured tier index follows level / 20, capped at 4: 19 gives 0, 79 gives 3 and 100
        // gives 4.
        for ((level, favoured) in listOf(0 to 0, 19 to 0, 20 to 1, 40 to 2, 60 to 3, 79 to 3, 80 to 4, 100 to 4)) {
            val picks = IntArray(5)
            repeat(1000) {
                val board = Data.getBoard(context, level)
                // A board that is in no tier gives index -1, which throws here and fails the test.
                picks[tiers.indexOfFirst { board in it }]++
            }
            // On equal counts maxBy returns the lowest index.
            assertEquals("level $level: ${picks.toList()}", favoured, picks.indices.maxBy { picks[it] })
        }
    }

    @Test
    fun modifiersRewardsAndPenaltiesOfATierAreReadAtIndexFiveMinusTier() {
        val lifeRewards = ints(R.array.thread_life_rewards)
        val levelRewards = ints(R.array.discussion_level_rewards)
        val badpostRewards = ints(R.array.badpost_rewards)
        for (tier in 1..5) {
            // Tier 1 reads entry 4 of every array, and tier 5 reads entry 0.
            val i = 5 - tier
            val board = tiers[tier - 1].last()
            assertArrayEquals(intArrayOf(ints(R.array.thread_life_modifiers)[i], ints(R.array.cringe_modifiers)[i],
                ints(R.array.discussion_level_modifiers)[i], ints(R.array.badpost_modifiers)[i]), Data.getModifiers(context, board))
            assertArrayEquals(intArrayOf(lifeRewards[i], levelRewards[i], badpostRewards[i]), Data.getRewards(context, board))
            // Penalties scale the life and badpost rewards by PENALTY_TO_REWARD_RATIO but keep the
            // level reward unchanged.
            assertArrayEquals(intArrayOf(lifeRewards[i] * PENALTY_TO_REWARD_RATIO, levelRewards[i],
                badpostRewards[i] * PENALTY_TO_REWARD_RATIO), Data.getPenalties(context, board))
        }
        assertNull(Data.getModifiers(context, "nosuchboard"))
        assertNull(Data.getRewards(context, "nosuchboard"))
        assertNull(Data.getPenalties(context, "nosuchboard"))
    }
}
