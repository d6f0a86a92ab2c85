/*
 * Points the fourchan.host property at the address FourChanServer.start() returns, launches the
 * menu, and prints the text of each visible child of its root, casting every child to TextView.
 */
package calvotro.threadsimulatorvtwo

import android.view.View
import android.widget.TextView
import fourchan.FourChanServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The README's start: the app's menu under Robolectric, against the 4chan stand-in
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        System.setProperty("fourchan.host", FourChanServer.start())
        val root = launchMenu().binding.root
        for (i in 0 until root.childCount) {
            val view = root.getChildAt(i) as TextView
            if (view.visibility == View.VISIBLE) println(view.text)
        }
    }
}
