/*
 * Tests of ThreadViewModel's setters. JUnit builds a new instance for each test, so each gets a
 * fresh model after startNewGame. gameOvers::add is the game-over callback, so the list records
 * each reason passed.
 */
package calvotro.threadsimulatorvtwo.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThreadViewModelTest {
    private val model = ThreadViewModel().apply { startNewGame() }
    private val gameOvers = mutableListOf<Int>()

    @Test
    fun lifeIsCappedAt100AndEndsTheGameAtZeroOnce() {
        // 130 is capped to 100. A life of 1 ends nothing.
        model.setLife(130, gameOvers::add)
        assertEquals(100, model.life.value)
        model.setLife(1, gameOvers::add)
        assertEquals(listOf<Int>(), gameOvers)
        model.setLife(0, gameOvers::add)
        // Life 0 reports reason 1.
        assertEquals(listOf(1), gameOvers)
        model.endedGame = true
        // Once endedGame is true, even a negative life reports nothing more.
        model.setLife(-5, gameOvers::add)
        assertEquals(listOf(1), gameOvers)
    }

    @Test
    fun badpostingStaysAboveZeroAndEndsTheGameAt100() {
        // A negative badposting is floored at 0.
        model.setBadposting(-4, gameOvers::add)
        assertEquals(0, model.badposting.value)
        model.setBadposting(99, gameOvers::add)
        assertEquals(listOf<Int>(), gameOvers)
        model.setBadposting(100, gameOvers::add)
        // Badposting 100 reports reason 2, and none follows after endedGame.
        assertEquals(listOf(2), gameOvers)
        model.endedGame = true
        model.setBadposting(120, gameOvers::add)
        assertEquals(listOf(2), gameOvers)
    }

    @Test
    fun cringeAndLevelStayWithinTheirBounds() {
        // Cringe is clamped to -100..100 and level to 0..100; 42 passes unchanged.
        model.setCringe(-130)
        assertEquals(-100, model.cringe.value)
        model.setCringe(130)
        assertEquals(100, model.cringe.value)
        model.setLevel(-1)
        assertEquals(0, model.level.value)
        model.setLevel(101)
        assertEquals(100, model.level.value)
        model.setLevel(42)
        assertEquals(42, model.level.value)
    }
}
