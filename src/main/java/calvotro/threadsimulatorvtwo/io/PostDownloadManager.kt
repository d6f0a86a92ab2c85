/*
 * Contract for downloading n posts, receiving each post with a remaining count.
 */
package calvotro.threadsimulatorvtwo.io

import calvotro.threadsimulatorvtwo.model.Post

interface PostDownloadManager {
    fun downloadPosts(n: Int)

    fun onPostDownload(post: Post, remaining: Int)
}
