/*
 * A single callback that reports connection status as a Boolean.
 */
package calvotro.threadsimulatorvtwo.googleapi

interface PlayGamesConnectionStatusListener {
    fun onConnectionStatusReceived(connection: Boolean)
}
