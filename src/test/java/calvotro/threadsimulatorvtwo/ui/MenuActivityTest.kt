/*
 * Menu tests, one with a local server that answers as the 4chan API would and one with an address
 * where nothing listens. Each test sets the fourchan.host property before launchMenu, so the
 * menu's connection check uses that host. When connected, the texts read as connected, each button
 * starts its screen and Leave finishes. Otherwise the failure texts show and Start opens nothing.
 */
package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.launchMenu
import fourchan.FourChanServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {

    @Test
    fun againstTheApiTheMenuOpensEachScreenAndLeaves() {
        // FourChanServer.start() returns the address the app should use, and the property must be
        // set before the menu launches.
        System.setProperty("fourchan.host", FourChanServer.start())
        val menu = launchMenu()

        assertEquals(menu.getString(R.string.info_connected), menu.binding.menuTextview4chanConnectionInfo.text)
        assertEquals(menu.getString(R.string.button_start), menu.binding.menuTextviewStart.text)
        for ((button, screen) in listOf(menu.binding.menuTextviewStart to ThreadActivity::class.java,
                menu.binding.menuTextviewHelp to HelpActivity::class.java, menu.binding.menuTextviewDlc to DlcActivity::class.java)) {
            button.performClick()
            // nextStartedActivity removes the intent it returns, so each loop step sees only the
            // activity its own button started.
            assertEquals(screen.name, shadowOf(menu).nextStartedActivity.component!!.className)
        }
        menu.binding.menuTextviewLeave.performClick()
        assertTrue(menu.isFinishing)
    }

    @Test
    fun withoutTheApiTheMenuShowsNoConnectionAndStartStaysShut() {
        System.setProperty("fourchan.host", "http://127.0.0.1:9")  // nothing listens there
        // UIData is shared, so the flag is cleared here and a true value set earlier cannot decide
        // what the menu shows.
        UIData.connectedToFourChan = false
        val menu = launchMenu()

        assertEquals(menu.getString(R.string.info_connection_failed), menu.binding.menuTextview4chanConnectionInfo.text)
        assertEquals(menu.getString(R.string.button_no_connection), menu.binding.menuTextviewStart.text)
        menu.binding.menuTextviewStart.performClick()
        // Null means the Start click started no activity.
        assertNull(shadowOf(menu).nextStartedActivity)
    }
}
