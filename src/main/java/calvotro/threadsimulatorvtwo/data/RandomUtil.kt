/*
 * Random picks for a post position, a page, a thread from a JSON thread list, a reply and an
 * event. Each call creates a fresh java.util.Random.
 */
package calvotro.threadsimulatorvtwo.data

import calvotro.threadsimulatorvtwo.model.Event
import org.json.JSONArray
import org.json.JSONException
import java.util.Random

object RandomUtil {

    private const val CHOICE_POSITIONS = 3

    fun getPostsChoicePosition() = Random().nextInt(CHOICE_POSITIONS)

    fun getRandomPageId(pages: Int) = getRandomNumber(pages)

    @Throws(JSONException::class)
    fun getRandomThreadId(threads: JSONArray) = threads.getJSONObject(Random().nextInt(threads.length())).getInt("no")

    /**
     * Draws are redrawn while they equal 0, so the result lies in 1..replies−1.
     */
    fun getRandomReplyId(replies: Int): Int {
        var randomNumber: Int
        do {
            randomNumber = Random().nextInt(replies)
        } while (randomNumber == 0)
        return randomNumber
    }

    fun getRandomEvent(events: List<Event>) = events[Random().nextInt(events.size)]

    /**
     * The result lies in 1..bound−1; for example, pages = 10 gives 1–9. A bound of 1 or less makes
     * nextInt throw IllegalArgumentException.
     */
    private fun getRandomNumber(bound: Int) = Random().nextInt(bound - 1) + 1
}
