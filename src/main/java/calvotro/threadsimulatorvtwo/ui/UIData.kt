/*
 * Keeps game state shared across the UI in a singleton: the posts, game-over reason, events, the
 * event being resolved and the ban flag, all reset by startNewGame.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.data.Data
import calvotro.threadsimulatorvtwo.model.Event
import calvotro.threadsimulatorvtwo.model.Post

object UIData {

    var posts: MutableList<Post> = mutableListOf()
    var gameOverReason = 0
    var connectedToFourChan = false

    /**
     * Reading this before startNewGame assigns it throws.
     */
    lateinit var events: List<Event>
    var eventInProgress: Event.Result? = null

    var banned = false

    fun startNewGame(threadActivity: ThreadActivity) {
        posts = mutableListOf()
        gameOverReason = 0
        events = Data.getEvents(threadActivity, threadActivity, threadActivity)
        eventInProgress = null
        banned = false
    }
}
