// Stand-in for the 4chan JSON API (a.4cdn.org) and thumbnail host (t.4cdn.org): a local HTTP
// server on 127.0.0.1 that serves, for every board listed in data/boards.txt,
//   /{board}/catalog.json      pages of {"no": ...} built from the thread files (2+ pages)
//   /{board}/thread/{no}.json  data/threads/{no}.json as-is ({"posts": [...]}, OP first)
//   /{board}/{tim}s.jpg        data/thumbnail.jpg, for each "tim" found in the thread files
// and 404 for anything else. The same threads are served under every board. Data is read from
// stubs/fourchan/data relative to the working directory (the project root under Maven).
package fourchan

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

object FourChanServer {
    private const val THREADS_PER_PAGE = 2

    private val dataDir = File("stubs/fourchan/data")
    private val opNumber = Regex("\"no\"\\s*:\\s*(\\d+)")
    private val tim = Regex("\"tim\"\\s*:\\s*(\\d+)")

    private var baseUrl: String? = null

    private class Response(val type: String, val body: ByteArray)

    /** Starts the server (once) and returns its base URL, e.g. "http://127.0.0.1:41234". */
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        val routes = loadRoutes()
        val pool = Executors.newFixedThreadPool(8) { runnable ->
            Thread(runnable, "fourchan-stand-in").apply { isDaemon = true }
        }
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        httpServer.createContext("/") { exchange -> respond(exchange, routes) }
        httpServer.executor = pool
        // Its dispatcher thread inherits daemon status from the starting thread: started from a
        // daemon thread, the server, never stopped, does not keep the JVM alive
        Thread { httpServer.start() }.apply { isDaemon = true; start(); join() }
        return "http://127.0.0.1:${httpServer.address.port}".also { baseUrl = it }
    }

    // Maps "/{board}/..." paths to responses, for every board and every thread file
    private fun loadRoutes(): Map<String, Response> {
        val boards = File(dataDir, "boards.txt").readLines().map { it.trim() }.filter { it.isNotEmpty() }
        val threads = File(dataDir, "threads").listFiles { file -> file.name.endsWith(".json") }!!
            .sortedBy { it.name }
            .map { it.readText() }
        val thumbnail = Response("image/jpeg", File(dataDir, "thumbnail.jpg").readBytes())

        val perBoard = mutableMapOf<String, Response>()
        val opNumbers = threads.map { opNumber.find(it)!!.groupValues[1] }
        val pages = opNumbers.chunked(THREADS_PER_PAGE)
        check(pages.size >= 2) { "the catalog needs at least two pages" }
        perBoard["catalog.json"] = json(pages.mapIndexed { index, page ->
            page.joinToString(",", "{\"page\":${index + 1},\"threads\":[", "]}") { "{\"no\":$it}" }
        }.joinToString(",", "[", "]"))
        threads.forEachIndexed { index, text ->
            perBoard["thread/${opNumbers[index]}.json"] = json(text)
            tim.findAll(text).forEach { perBoard["${it.groupValues[1]}s.jpg"] = thumbnail }
        }
        return boards.flatMap { board -> perBoard.map { (path, response) -> "/$board/$path" to response } }.toMap()
    }

    private fun json(text: String) = Response("application/json; charset=utf-8", text.toByteArray())

    private fun respond(exchange: HttpExchange, routes: Map<String, Response>) {
        exchange.use {
            val response = routes[exchange.requestURI.path]?.takeIf { exchange.requestMethod == "GET" }
            if (response == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", response.type)
                exchange.sendResponseHeaders(200, response.body.size.toLong())
                exchange.responseBody.write(response.body)
            }
        }
    }
}
