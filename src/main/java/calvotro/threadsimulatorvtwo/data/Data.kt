/*
 * Supplies game data read from Android string-array resources: it picks a random board for a level
 * with tier-based weights, and looks up each board's modifiers, rewards and penalties by the tier
 * that contains it. Boards come from five tier arrays, and the lookups scan them from tier 5 down
 * to tier 1. The scan index doubles as the index into the value arrays, so element 0 of each value
 * array belongs to tier 5. Events are built from parallel event string arrays, one per entry in
 * the names array.
 */
package calvotro.threadsimulatorvtwo.data

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.io.PostDownloadManager
import calvotro.threadsimulatorvtwo.model.Event
import calvotro.threadsimulatorvtwo.model.GameStateChangeListener
import android.content.Context
import kotlin.random.Random

object Data {
    /**
     * Each board gets its tier's weight, and the level band decides which tier gets 0.8: below 20
     * tier 1, 20–39 tier 2, 40–59 tier 3, 60–79 tier 4, 80 and up tier 5. The weight is per board,
     * so a tier's overall chance also grows with how many boards it lists; for example, at level
     * 45 every tier-3 board weighs 0.8.
     */
    fun getBoard(context: Context, level: Int): String {
        val boards = arrayListOf<Pair<String, Double>>()
        if (level >= 80) {
            getBoards(context, 1).forEach { boards.add(Pair(it, 0.02)) }
            getBoards(context, 2).forEach { boards.add(Pair(it, 0.02)) }
            getBoards(context, 3).forEach { boards.add(Pair(it, 0.1)) }
            getBoards(context, 4).forEach { boards.add(Pair(it, 0.1)) }
            getBoards(context, 5).forEach { boards.add(Pair(it, 0.8)) }
        } else if (level >= 60) {
            getBoards(context, 1).forEach { boards.add(Pair(it, 0.02)) }
            getBoards(context, 2).forEach { boards.add(Pair(it, 0.13)) }
            getBoards(context, 3).forEach { boards.add(Pair(it, 0.13)) }
            getBoards(context, 4).forEach { boards.add(Pair(it, 0.8)) }
            getBoards(context, 5).forEach { boards.add(Pair(it, 0.13)) }
        } else if (level >= 40) {
            getBoards(context, 1).forEach { boards.add(Pair(it, 0.05)) }
            getBoards(context, 2).forEach { boards.add(Pair(it, 0.15)) }
            getBoards(context, 3).forEach { boards.add(Pair(it, 0.8)) }
            getBoards(context, 4).forEach { boards.add(Pair(it, 0.15)) }
            getBoards(context, 5).forEach { boards.add(Pair(it, 0.05)) }
        } else if (level >= 20) {
            getBoards(context, 1).forEach { boards.add(Pair(it, 0.13)) }
            getBoards(context, 2).forEach { boards.add(Pair(it, 0.8)) }
            getBoards(context, 3).forEach { boards.add(Pair(it, 0.13)) }
            getBoards(context, 4).forEach { boards.add(Pair(it, 0.13)) }
            getBoards(context, 5).forEach { boards.add(Pair(it, 0.02)) }
        } else {
            getBoards(context, 1).forEach { boards.add(Pair(it, 0.8)) }
            getBoards(context, 2).forEach { boards.add(Pair(it, 0.1)) }
            getBoards(context, 3).forEach { boards.add(Pair(it, 0.1)) }
            getBoards(context, 4).forEach { boards.add(Pair(it, 0.02)) }
            getBoards(context, 5).forEach { boards.add(Pair(it, 0.02)) }
        }

        boards.shuffle()
        var totalWeight = getTotalWeight(boards)
        // Draws in [0, totalWeight); Kotlin's Random throws IllegalArgumentException if the total
        // is not positive, which happens when all five tier arrays are empty.
        val weight = Random.nextDouble(totalWeight)
        // If the draw is exactly 0.0 the loop body never runs, and the first board in the shuffled
        // order is returned.
        var i = 0
        totalWeight = weight

        // Weighted pick: the board whose weight brings the remainder to zero is chosen
        while (totalWeight > 0) {
            // Example with weights [0.8, 0.1, 0.1] and a draw of 0.85: 0.85 − 0.8 = 0.05 stays
            // positive, so i becomes 1; 0.05 − 0.1 is negative, so the board at index 1 is picked.
            totalWeight -= boards[i].second

            // Stopping at the last index keeps i in bounds if floating-point rounding leaves a
            // small positive remainder after the final subtraction.
            if (totalWeight <= 0 || i == boards.size - 1) break
            i++
        }
        return boards[i].first
    }

    /**
     * Plain sum of the weights; an empty list gives 0.0.
     */
    private fun getTotalWeight(boardsWithWeights: List<Pair<String, Double>>): Double {
        var totalWeight = 0.0

        for (pair in boardsWithWeights) {
            totalWeight += pair.second
        }
        return totalWeight
    }

    /**
     * Any tier outside 1..5 yields an empty array, so callers' loops simply find nothing.
     */
    private fun getBoards(context: Context, tier: Int): Array<out String> {
        return when (tier) {
            1 -> context.resources.getStringArray(R.array.boards_tier_1)
            2 -> context.resources.getStringArray(R.array.boards_tier_2)
            3 -> context.resources.getStringArray(R.array.boards_tier_3)
            4 -> context.resources.getStringArray(R.array.boards_tier_4)
            5 -> context.resources.getStringArray(R.array.boards_tier_5)
            else -> emptyArray()
        }
    }

    /**
     * Selects which family of per-tier value arrays getValue reads.
     */
    enum class GameValueName {
        THREAD_LIFE,
        DISCUSSION_LEVEL,
        CRINGE_LEVEL,
        BADPOSTING_LEVEL
    }

    /**
     * Picks the modifier array when reward is false and the reward array when it is true, then
     * parses each entry with toInt, which throws NumberFormatException on a non-integer string.
     * CRINGE_LEVEL has no reward array and a null name matches nothing, so both give an empty
     * IntArray. Resources are read again on every call.
     */
    fun getValue(context: Context, name: GameValueName?, reward: Boolean): IntArray {
        val rawData: Array<out String> = when (name) {
            GameValueName.THREAD_LIFE ->
                if (!reward) context.resources.getStringArray(R.array.thread_life_modifiers)
                else context.resources.getStringArray(R.array.thread_life_rewards)
            GameValueName.DISCUSSION_LEVEL ->
                if (!reward) context.resources.getStringArray(R.array.discussion_level_modifiers)
                else context.resources.getStringArray(R.array.discussion_level_rewards)
            GameValueName.CRINGE_LEVEL ->
                if (!reward) context.resources.getStringArray(R.array.cringe_modifiers)
                else emptyArray()
            GameValueName.BADPOSTING_LEVEL ->
                if (!reward) context.resources.getStringArray(R.array.badpost_modifiers)
                else context.resources.getStringArray(R.array.badpost_rewards)
            else -> emptyArray()
        }

        val modifiers = IntArray(rawData.size)

        for (i in rawData.indices) {
            modifiers[i] = rawData[i].toInt()
        }
        return modifiers
    }

    /**
     * Each Event receives its position i in events_names, and the getEvent arrays are read at that
     * same position.
     */
    fun getEvents(context: Context, postDownloadManager: PostDownloadManager,
                  gameStateChangeListener: GameStateChangeListener): List<Event> {
        val events = arrayListOf<Event>()
        val numberOfEvents = context.resources.getStringArray(R.array.events_names).size

        for (i in 0 until numberOfEvents) {
            events.add(Event(context, postDownloadManager, gameStateChangeListener, i))
        }
        return events
    }

    enum class EventType {
        NAMES,
        DESCRIPTIONS,
        OPTIONS_1,
        OPTIONS_2,
        OPTIONS_3,
        RESULTS_1,
        RESULTS_2,
        RESULTS_3,
        ADDITIONAL_INFO
    }

    /**
     * The when covers every EventType, so no else branch is needed.
     */
    fun getEvent(context: Context, type: EventType): Array<out String> = when (type) {
        EventType.NAMES -> context.resources.getStringArray(R.array.events_names)
        EventType.DESCRIPTIONS -> context.resources.getStringArray(R.array.events_descriptions)
        EventType.OPTIONS_1 -> context.resources.getStringArray(R.array.events_options_1)
        EventType.OPTIONS_2 -> context.resources.getStringArray(R.array.events_options_2)
        EventType.OPTIONS_3 -> context.resources.getStringArray(R.array.events_options_3)
        EventType.RESULTS_1 -> context.resources.getStringArray(R.array.events_results_1)
        EventType.RESULTS_2 -> context.resources.getStringArray(R.array.events_results_2)
        EventType.RESULTS_3 -> context.resources.getStringArray(R.array.events_results_3)
        EventType.ADDITIONAL_INFO -> context.resources.getStringArray(R.array.events_additional_info)
    }

    /**
     * i = 0 scans tier 5 and i = 4 scans tier 1, and the same i indexes the value arrays. For
     * example, a tier-4 board is found at i = 1 and takes element 1 of each modifier array. The
     * result order is thread life, cringe, discussion, badposting. A board listed in several tiers
     * takes the highest tier, and an unknown board gives null.
     */
    fun getModifiers(context: Context, board: String): IntArray? {
        for (i in 0..4) {
            val boards = getBoards(context, 5 - i)
            for (b in boards) {
                if (board == b) {
                    return intArrayOf(
                        getValue(context, GameValueName.THREAD_LIFE, false)[i],
                        getValue(context, GameValueName.CRINGE_LEVEL, false)[i],
                        getValue(context, GameValueName.DISCUSSION_LEVEL, false)[i],
                        getValue(context, GameValueName.BADPOSTING_LEVEL, false)[i]
                    )
                }
            }
        }
        return null
    }

    /**
     * Uses the same tier lookup as getModifiers but reads the reward arrays. It returns only
     * thread life, discussion and badposting, because cringe has no reward array.
     */
    fun getRewards(context: Context, board: String): IntArray? {
        for (i in 0..4) {
            val boards = getBoards(context, 5 - i)
            for (b in boards) {
                if (board == b) {
                    return intArrayOf(
                        getValue(context, GameValueName.THREAD_LIFE, true)[i],
                        getValue(context, GameValueName.DISCUSSION_LEVEL, true)[i],
                        getValue(context, GameValueName.BADPOSTING_LEVEL, true)[i]
                    )
                }
            }
        }
        return null
    }

    /**
     * Penalties are derived from the reward arrays. Thread life and badposting are multiplied by
     * PENALTY_TO_REWARD_RATIO (2), while discussion is left unchanged; for example, a thread-life
     * reward of 5 becomes a penalty of 10.
     */
    fun getPenalties(context: Context, board: String): IntArray? {
        for (i in 0..4) {
            val boards = getBoards(context, 5 - i)
            for (b in boards) {
                if (board == b) {
                    return intArrayOf(
                        getValue(context, GameValueName.THREAD_LIFE, true)[i] * PENALTY_TO_REWARD_RATIO,
                        getValue(context, GameValueName.DISCUSSION_LEVEL, true)[i],
                        getValue(context, GameValueName.BADPOSTING_LEVEL, true)[i] * PENALTY_TO_REWARD_RATIO
                    )
                }
            }
        }
        return null
    }
}
