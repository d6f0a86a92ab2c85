/*
 * Callback for an event to send extra info text and finish.
 */
package calvotro.threadsimulatorvtwo.model

interface EventResultListener {
    fun onAdditionalEventInfoSent(info: String)
    fun finishEvent()
}
