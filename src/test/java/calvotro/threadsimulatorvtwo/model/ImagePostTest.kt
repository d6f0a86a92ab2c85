/*
 * Builds an ImagePost whose only varying input is the byte count, and checks its size text. 500
 * stays in bytes, 1024 is 1 KB, and 2097152, two times 1024 × 1024, is 2 MB.
 */
package calvotro.threadsimulatorvtwo.model

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImagePostTest {
    private fun sizeText(bytes: String) = ImagePost.Builder().board("g").username("Anonymous").date("now").id("1")
        .text("t").fileSize(bytes).fileWidth("1").fileHeight("1").filename("f", ".png").build().fileSize

    @Test
    fun theFileSizeIsShownInTheLargestWholeUnit() {
        assertEquals("500 B", sizeText("500"))
        assertEquals("1 KB", sizeText("1024"))
        assertEquals("2 MB", sizeText("2097152"))
    }
}
