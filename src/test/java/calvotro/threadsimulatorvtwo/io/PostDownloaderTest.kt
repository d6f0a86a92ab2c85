/*
 * Runs a local HttpServer that answers the board paths the downloader requests, and points
 * fourchan.host at it. PostDownloader then fetches one post for this class, which records each
 * onPostDownload callback. Each test scripts failing first answers for the catalog, a thread or a
 * thumbnail. It then checks that exactly one post still arrives, with a remaining count one below
 * the count it was given.
 */
package calvotro.threadsimulatorvtwo.io

import calvotro.threadsimulatorvtwo.idleUntil
import calvotro.threadsimulatorvtwo.model.ImagePost
import calvotro.threadsimulatorvtwo.model.Post
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PostDownloaderTest : PostDownloadManager {
    private val downloaded = CopyOnWriteArrayList<Pair<Post, Int>>()
    private lateinit var server: HttpServer

    // Each path answers its bodies in turn (null: 404), the last one from then on
    private fun serve(answers: Map<String, List<ByteArray?>>) {
        val served = mutableMapOf<String, Int>()
        // Port 0 lets the system pick a free port, which is read back through server.address for
        // the host property.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // A path that is not in the map has no bodies and also gets a 404.
            val bodies = answers[path]
            // merge returns the new count. With listOf(null, catalog), the first request reads
            // index 0 and gets a 404, and the second and third both read index 1.
            val body = bodies?.let { synchronized(served) { it[minOf(served.merge(path, 1, Int::plus)!! - 1, it.size - 1)] } }
            // A length of -1 sends the headers with no body.
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else { exchange.sendResponseHeaders(200, body.size.toLong()); exchange.responseBody.write(body) }
            exchange.close()
        }
        server.start()
        System.setProperty("fourchan.host", "http://127.0.0.1:${server.address.port}")
    }

    private val catalog = """[{"page":1,"threads":[{"no":1}]},{"page":2,"threads":[{"no":1}]}]""".toByteArray()
    /**
     * Builds thread 1 with an OP whose comment is OP, and appends each reply after a comma inside
     * the posts array.
     */
    private fun thread(vararg replies: String) =
        """{"posts":[{"no":1,"name":"Anonymous","now":"01/01/25","com":"OP"}${replies.joinToString("") { ",$it" }}]}""".toByteArray()

    /**
     * Stops the server at once after each test. Every test must call serve first, since server is
     * lateinit.
     */
    @After fun stop() = server.stop(0)

    override fun downloadPosts(n: Int) {}
    override fun onPostDownload(post: Post, remaining: Int) { downloaded.add(post to remaining) }

    private fun download(opsPost: Boolean, n: Int): Pair<Post, Int> {
        PostDownloader.downloadPost(RuntimeEnvironment.getApplication(), this, "g", opsPost, n)
        idleUntil { downloaded.isNotEmpty() }
        // single also fails if more than one post had been delivered by the time the first one
        // arrived.
        return downloaded.single()
    }

    @Test
    fun aMissingCatalogIsAskedForAgain() {
        serve(mapOf("/g/catalog.json" to listOf(null, catalog), "/g/thread/1.json" to listOf(thread())))
        val (post, remaining) = download(opsPost = true, n = 1)
        assertEquals("OP", post.text)
        assertEquals(0, remaining)
    }

    @Test
    fun aReplyWithoutCommentIsSkippedForAnother() {
        val noComment = """{"no":2,"name":"Anonymous","now":"01/01/25"}"""
        val reply = """{"no":3,"name":"Anonymous","now":"01/01/25","com":"&gt;reply<br>text"}"""
        // The first thread answer holds only a reply without com. The second holds reply 3, whose
        // entity and <br> come back as > and a newline.
        serve(mapOf("/g/catalog.json" to listOf(catalog), "/g/thread/1.json" to listOf(thread(noComment), thread(reply))))
        val (post, remaining) = download(opsPost = false, n = 3)
        assertEquals(3, post.id)
        assertEquals(">reply\ntext", post.text.trim())
        assertEquals(2, remaining)
    }

    @Test
    fun aFailedThumbnailDownloadsTheReplyAgainWithTheSameCount() {
        val image = File("stubs/fourchan/data/thumbnail.jpg").readBytes()
        val reply = """{"no":4,"name":"Anonymous","now":"01/01/25","com":"pic","filename":"cat","ext":".jpg",""" +
                """"tim":1700000000123,"fsize":2048,"w":500,"h":400}"""
        // The thumbnail path is the reply's tim with s before the extension. Its first request
        // fails and the second serves the image.
        serve(mapOf("/g/catalog.json" to listOf(catalog), "/g/thread/1.json" to listOf(thread(reply)),
            "/g/1700000000123s.jpg" to listOf(null, image)))
        val (post, remaining) = download(opsPost = false, n = 2)
        assertTrue(post is ImagePost && post.image != null)
        assertEquals("cat.jpg", (post as ImagePost).filename)
        // The retry keeps the count: 2 goes in and 1 comes out, just as without a failure.
        assertEquals(1, remaining)
    }
}
