/*
 * Callback receiving whether a connection check succeeded, as one boolean.
 */
package calvotro.threadsimulatorvtwo.io

interface ConnectionCheckListener {
    fun onConnectionCheck(success: Boolean)
}
