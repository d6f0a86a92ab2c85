/*
 * Each bar holds nine dashes around the percentage, and the dashes before it count the steps. So
 * 20 keeps five dashes like 0, 21 moves to six, and -1 drops to four.
 */
package calvotro.threadsimulatorvtwo.data

import org.junit.Assert.assertEquals
import org.junit.Test

class TextUtilTest {
    @Test
    fun theCringeMarkerMovesOneStepEveryTwentyPoints() {
        val bars = mapOf(
            81 to "---------[+81%]", 80 to "--------[+80%]-", 21 to "------[+21%]---",
            20 to "-----[+20%]----", 0 to "-----[0%]----", -1 to "----[-1%]-----",
            -20 to "---[-20%]------", -60 to "-[-60%]--------", -80 to "[-80%]---------"
        )
        for ((cringe, bar) in bars) assertEquals("cringe: fedoras $bar normies", TextUtil.getCringeUIElement(cringe))
    }
}
