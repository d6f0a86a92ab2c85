/*
 * Callback for an image post's image fetch; both outcomes carry the download manager and requested
 * count n.
 */
package calvotro.threadsimulatorvtwo.io

import calvotro.threadsimulatorvtwo.model.ImagePost

import android.content.Context
import android.graphics.Bitmap

interface PostImageDownloadListener {
    fun onImageDownload(
        image: Bitmap,
        imagePostBuilder: ImagePost.Builder,
        postDownloadManager: PostDownloadManager,
        n: Int
    )
    /**
     * Failure gets the context and board details instead of the bitmap and builder.
     */
    fun onError(
        context: Context,
        postDownloadManager: PostDownloadManager,
        board: String,
        opsPost: Boolean,
        n: Int
    )
}
