/*
 * Produces one random post from a board by fetching the catalog, then a random thread, then a post
 * in it, all inside an IO coroutine. It hands the post to a PostDownloadManager together with a
 * count of posts still wanted. A null response, a thread with no replies, a reply without a
 * comment, a post missing a required field and a failed thumbnail each lead to a fresh
 * downloadPost call. n is the caller's remaining count: a reply takes one with n - 1, the retry
 * paths add it back, and an opening post always reports 0. Posts with a file go through
 * ConnectionManager.downloadImage and come back through this object's listener methods; other
 * posts are delivered directly.
 */
package calvotro.threadsimulatorvtwo.io

import calvotro.threadsimulatorvtwo.data.RandomUtil
import calvotro.threadsimulatorvtwo.model.ImagePost
import calvotro.threadsimulatorvtwo.model.Post

import android.content.Context
import android.graphics.Bitmap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

object PostDownloader : PostImageDownloadListener {
    // A failed request is asked for again after this pause
    private const val RETRY_DELAY_MILLIS = 1000L

    /**
     * Returns immediately; the work runs in a scope created here and never stored, so no code
     * shown can cancel it, and each retry launches a new coroutine rather than looping.
     */
    fun downloadPost(context: Context, postDownloadManager: PostDownloadManager, board: String, opsPost: Boolean, n: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            val url = "${ConnectionManager.apiHost}/$board/catalog.json"

            val catalogJSONArray: JSONArray? = ConnectionManager.getJSONArrayFromURL(url)

            if (catalogJSONArray == null) {
                // delay suspends instead of blocking an IO thread; the recursive call then starts
                // a new coroutine, and this one ends.
                delay(RETRY_DELAY_MILLIS)
                downloadPost(
                    context = context,
                    postDownloadManager = postDownloadManager,
                    board = board,
                    opsPost = opsPost,
                    n = n
                )
            } else {
                // RandomUtil gets the page count, and its result is used directly as the index
                // into the catalog.
                val pageId: Int = RandomUtil.getRandomPageId(catalogJSONArray.length())
                val pageObject: JSONObject = catalogJSONArray.getJSONObject(pageId)
                val threadJSONArray: JSONArray = pageObject.getJSONArray("threads")
                // The value is a thread number placed in the URL, not an index into
                // threadJSONArray.
                val threadId: Int = RandomUtil.getRandomThreadId(threadJSONArray)

                val threadURL = "${ConnectionManager.apiHost}/$board/thread/$threadId.json"

                val threadJSONObject = ConnectionManager.getJSONObjectFromURL(threadURL)

                if (threadJSONObject == null) {
                    delay(RETRY_DELAY_MILLIS)
                    downloadPost(
                        context = context,
                        postDownloadManager = postDownloadManager,
                        board = board,
                        opsPost = opsPost,
                        n = n
                    )
                } else {
                    val postsArray: JSONArray = threadJSONObject.getJSONArray("posts")

                    // The first post is the thread's opening post; n is replaced by 0, so an
                    // opening post reports no posts remaining whatever n was.
                    if (opsPost) {
                        val postContent: JSONObject =
                            postsArray.getJSONObject(0)

                        realizeDownload(
                            context = context,
                            postDownloadManager = postDownloadManager,
                            board = board,
                            content = postContent,
                            opsPost = true,
                            n = 0
                        )
                    } else if (postsArray.length() < 2) {
                        // A thread with only its opening post has no reply to pick, so another
                        // random thread is tried, without the pause used for network failures.
                        downloadPost(
                            context = context,
                            postDownloadManager = postDownloadManager,
                            board = board,
                            opsPost = opsPost,
                            n = n
                        )
                    } else {
                        // RandomUtil gets the post count, for example 5 for a thread with four
                        // replies, and its result indexes postsArray directly.
                        val postId: Int = RandomUtil.getRandomReplyId(postsArray.length())
                        val postContent: JSONObject = postsArray.getJSONObject(postId)

                        // Replies without a comment are skipped and another one is fetched
                        if (postContent.has("com")) {
                            // n - 1 marks this reply as taken; with n = 3 the post is delivered
                            // with remaining = 2.
                            realizeDownload(
                                context = context,
                                postDownloadManager = postDownloadManager,
                                board = board,
                                content = postContent,
                                opsPost = false,
                                n = n - 1
                            )
                        } else {
                            downloadPost(
                                context = context,
                                postDownloadManager = postDownloadManager,
                                board = board,
                                opsPost = opsPost,
                                n = n
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A reply started with n = 3 arrives here with 2; if it fails, downloadPost gets 3 and the
     * next reply arrives with 2 again, so retries never change the final count.
     */
    private fun realizeDownload(
        context: Context,
        postDownloadManager: PostDownloadManager,
        board: String,
        content: JSONObject,
        opsPost: Boolean,
        n: Int
    ) {
        // The four keys are read with getString below, which throws on a missing key; checking
        // first turns that case into a retry instead.
        if (
            !content.has("name") ||
            !content.has("no") ||
            !content.has("now") ||
            !content.has("com")
        ) {
            downloadPost(
                context = context,
                postDownloadManager = postDownloadManager,
                board = board,
                opsPost = opsPost,
                n = n + 1  // n no longer counts this post
            )
        } else {
            val postBuilder: Post.Builder = Post.Builder()
                .board(board)
                .username(content.getString("name"))
                .id(content.getString("no"))
                .date(content.getString("now"))
                .text(content.getString("com"))

            // The thumbnail URL joins tim with the s.jpg suffix; for example, tim 123 on board g
            // gives thumbnailHost/g/123s.jpg.
            if (content.has("filename")) {
                val url = "${ConnectionManager.thumbnailHost}/${postBuilder.board}/" +
                        "${content.getString("tim")}s.jpg"

                val imagePostBuilder: ImagePost.Builder = ImagePost.Builder()
                    .fromPostBuilder(postBuilder)
                    .fileSize(content.getString("fsize"))
                    .fileWidth(content.getString("w"))
                    .fileHeight(content.getString("h"))
                    .filename(
                        content.getString("filename"),
                        content.getString("ext")
                    )

                // This returns before the image arrives; the post is delivered later in
                // onImageDownload, or replaced by a new random post in onError.
                ConnectionManager.downloadImage(
                    context = context,
                    url = url,
                    postImageDownloadListener = this,
                    imagePostBuilder = imagePostBuilder,
                    postDownloadManager = postDownloadManager,
                    board = board,
                    opsPost = opsPost,
                    n = n
                )
            } else {
                // A post without a file is complete here and is delivered straight from the IO
                // coroutine.
                postDownloadManager.onPostDownload(post = postBuilder.build(), remaining = n)
            }
        }
    }

    /**
     * Attaches the bitmap to the builder prepared in realizeDownload and delivers the post with
     * the n that passed through downloadImage unchanged.
     */
    override fun onImageDownload(
        image: Bitmap,
        imagePostBuilder: ImagePost.Builder,
        postDownloadManager: PostDownloadManager,
        n: Int
    ) {
        postDownloadManager.onPostDownload(
            post = imagePostBuilder.image(image).build(),
            remaining = n
        )
    }

    /**
     * A failed thumbnail drops the whole post and starts a new random one with no pause, instead
     * of delivering the post without an image.
     */
    override fun onError(
        context: Context,
        postDownloadManager: PostDownloadManager,
        board: String,
        opsPost: Boolean,
        n: Int
    ) {
        // Try downloading post again
        downloadPost(
            context = context,
            postDownloadManager = postDownloadManager,
            board = board,
            opsPost = opsPost,
            n = n + 1  // n no longer counts this post
        )
    }
}
