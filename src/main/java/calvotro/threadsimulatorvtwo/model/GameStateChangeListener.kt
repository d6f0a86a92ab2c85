/*
 * Callback receiving game state changes, an additional task type with its value, and a ban signal.
 */
package calvotro.threadsimulatorvtwo.model

interface GameStateChangeListener {
    fun onGameStateChange(lifeChange: Int, cringeChange: Int,
                          levelChange: Int, badpostingChange: Int,
                          additionalTaskType: Event.AdditionalTaskType, additionalTaskValue: Int)
    fun onBan()
}
