package calvotro.threadsimulatorvtwo.ui

import calvotro.threadsimulatorvtwo.R
import calvotro.threadsimulatorvtwo.launchMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuActivityTest {

    @Test
    fun withoutTheApiTheMenuShowsNoConnectionAndStartStaysShut() {
        System.setProperty("fourchan.host", "http://127.0.0.1:9")  // nothing listens there
        UIData.connectedToFourChan = false
        val menu = launchMenu()

        assertEquals(menu.getString(R.string.info_connection_failed), menu.binding.menuTextview4chanConnectionInfo.text)
        assertEquals(menu.getString(R.string.button_no_connection), menu.binding.menuTextviewStart.text)
        menu.binding.menuTextviewStart.performClick()
        assertNull(shadowOf(menu).nextStartedActivity)
    }
}
