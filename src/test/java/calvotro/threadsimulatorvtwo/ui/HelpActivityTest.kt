/*
 * Checks that the help screen fills both text views from their string resources, and that clicking
 * its back view finishes the activity.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    @Test
    fun helpShowsItsTextsAndBackCloses() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertEquals(help.getString(R.string.help_part_1), help.text(R.id.help_textview_part_1))
        assertEquals(help.getString(R.string.help_part_2), help.text(R.id.help_textview_part_2))
        help.findViewById<android.view.View>(R.id.help_textview_back).performClick()
        assertTrue(help.isFinishing)
    }
}
