/*
 * Holds the thread game's four meters as LiveData and keeps each written value inside its range.
 * It calls a callback the caller supplies, with a reason code, when life or badposting crosses its
 * limit. The meters are exposed as read-only LiveData, and startNewGame resets them and the guess
 * counter.
 */
package calvotro.threadsimulatorvtwo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ThreadViewModel : ViewModel() {
    private val lifeValue = MutableLiveData<Int>()
    private val cringeValue =
        MutableLiveData<Int>()
    private val levelValue = MutableLiveData<Int>()
    private val badpostingValue = MutableLiveData<Int>()

    /**
     * Only read by the setters here; while it is true, the life and badposting callbacks are not
     * called.
     */
    var endedGame = false

    var guesses = 0

    /**
     * Only the upper end is clamped: setLife(150, f) stores 100, while setLife(-5, f) keeps -5 and
     * calls f(1) unless endedGame is true.
     */
    fun setLife(life: Int, gameFinishMethod: (Int) -> Unit) {
        lifeValue.value = life
        if (life > 100) {
            lifeValue.value = 100
        } else if (life <= 0 && !endedGame) {
            // game over reason 1: out of life
            gameFinishMethod(1)
        }
    }

    val life: LiveData<Int> get() {
        return lifeValue
    }

    /**
     * Clamps into -100..100, so 130 is stored as 100.
     */
    fun setCringe(cringe: Int) {
        cringeValue.value = cringe
        if (cringe < -100) {
            cringeValue.value = -100
        }
        if (cringe > 100) {
            cringeValue.value = 100
        }
    }

    val cringe: LiveData<Int> get() {
        return cringeValue
    }

    fun setBadposting(badposting: Int, gameFinishMethod: (Int) -> Unit) {
        badpostingValue.value = badposting
        // A value of 100 or more is stored unclamped and reports reason 2; only negatives are
        // raised to 0.
        if (badposting >= 100 && !endedGame) {
            // game over reason 2: too much badposting
            gameFinishMethod(2)
        } else if (badposting < 0) {
            badpostingValue.value = 0
        }
    }

    val badposting: LiveData<Int> get() {
        return badpostingValue
    }

    fun setLevel(level: Int) {
        levelValue.value = level
        if (level < 0) {
            levelValue.value = 0
        }
        if (level > 100) {
            levelValue.value = 100
        }
    }

    val level: LiveData<Int> get() {
        return levelValue
    }

    /**
     * Level starts mid-range at 50, while life starts at its 100 cap.
     */
    fun startNewGame() {
        endedGame = false
        lifeValue.value = 100
        cringeValue.value = 0
        levelValue.value = 50
        badpostingValue.value = 0
        guesses = 0
    }

}
