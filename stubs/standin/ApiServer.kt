// Stand-in for the remote web APIs the app calls (api.chatpdf.com/v1 and api.api-ninjas.com/v1/imagetotext)
// and for Firebase Storage's download addresses: one small HTTP server on a loopback port.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

object ApiServer {
    /** The system property AppModule reads: when set, the app's requests to the two API hosts go here. */
    const val URL_PROPERTY = "homeworkhelper.api.url"

    /** Files put in the Firebase Storage stand-in, by storage path; served at <base>/storage/<path>. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** The server's base address ("http://127.0.0.1:<port>"), or null before start. */
    val baseUrl: String? get() = System.getProperty(URL_PROPERTY)

    /** A registered source: its sentences, each with the page it is on. */
    private class Sentence(val text: String, val page: Int, val words: Set<String>)

    private val sources = ConcurrentHashMap<String, List<Sentence>>()
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Starts the server once (127.0.0.1, a free port), sets [URL_PROPERTY] and returns the base url. */
    @Synchronized
    fun start(): String {
        val s = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also { s ->
            s.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            s.createContext("/") { ex -> ex.use { handle(it) } }
            // started from a daemon thread, so the server's dispatcher thread doesn't keep the JVM alive
            Thread { s.start() }.apply { isDaemon = true; start(); join() }
            server = s
        }
        return "http://127.0.0.1:${s.address.port}".also { System.setProperty(URL_PROPERTY, it) }
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (ex.requestMethod == "GET" && path.startsWith("/storage/")) {
            val bytes = files[path.removePrefix("/storage/")]
                ?: return reply(ex, 404, error("No such file"))
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.write(bytes)
            return
        }
        // Any non-blank x-api-key passes here, while the real ChatPDF and API Ninjas services
        // reject keys they did not issue.
        if (ex.requestHeaders.getFirst("x-api-key").isNullOrBlank()) return reply(ex, 401, error("Missing API key"))
        val body = ex.requestBody.readBytes()
        val (status, answer) = when (path) {
            "/v1/sources/add-url" -> addUrl(json(body))
            "/v1/chats/message" -> message(json(body))
            "/v1/sources/delete" -> {
                json(body).getAsJsonArray("sources")?.forEach { sources.remove(it.asString) }
                200 to "{}"
            }
            "/v1/imagetotext" -> imageToText(part(body, ex.requestHeaders.getFirst("Content-Type"), "upload"))
            else -> 404 to error("Not found")
        }
        reply(ex, status, answer)
    }

    private fun addUrl(request: JsonObject): Pair<Int, String> {
        val sentences = try {
            val reader = PdfReader(URL(request.get("url").asString).readBytes())
            (1..reader.numberOfPages).flatMap { page ->
                PdfTextExtractor.getTextFromPage(reader, page)
                    .split(Regex("(?<=[.!?])\\s+|\\n"))
                    .map { it.trim() }
                    .filter { it.isNotEmpty() }
                    .map { Sentence(it, page, words(it)) }
            }.also { reader.close() }
        } catch (e: Exception) {
            return 400 to error("Could not read the PDF: ${e.message}")
        }
        val id = "src_" + UUID.randomUUID().toString().replace("-", "")
        sources[id] = sentences
        return 200 to gson.toJson(mapOf("sourceId" to id))
    }

    private fun message(request: JsonObject): Pair<Int, String> {
        val sentences = sources[request.get("sourceId")?.asString] ?: return 404 to error("Source not found")
        val question = request.getAsJsonArray("messages")
            ?.map { it.asJsonObject }
            ?.lastOrNull { it.get("role")?.asString == "user" }
            ?.get("content")?.asString
            ?: return 400 to error("No user message")
        val asked = words(question)
        // Unlike ChatPDF, which writes its answer with a language model, this picks sentences by
        // word overlap. It counts each sentence's words of three or more letters that also occur
        // in the last user message, then returns up to three sentences that share the top count.
        // For example, if one sentence shares two such words and every other sentence shares one,
        // only that sentence is returned.
        val scores = sentences.map { s -> s.words.count { it in asked } }
        val best = scores.maxOrNull() ?: 0
        if (best == 0) return 200 to gson.toJson(mapOf("content" to "The document says nothing about that."))
        val withPages = request.get("referenceSources")?.asBoolean == true
        val content = sentences.filterIndexed { i, _ -> scores[i] == best }.take(3)
            .joinToString(" ") { if (withPages) "${it.text} (page ${it.page})" else it.text }
        return 200 to gson.toJson(mapOf("content" to content))
    }

    private fun imageToText(image: ByteArray?): Pair<Int, String> {
        if (image == null || image.isEmpty()) return 400 to error("No image file given")
        val file = File.createTempFile("upload", ".img")
        try {
            file.writeBytes(image)
            val process = ProcessBuilder("tesseract", file.path, "stdout")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val text = process.inputStream.bufferedReader().readText()
            if (process.waitFor() != 0) return 400 to error("Could not read the image")
            // The real imagetotext reply also gives each word a bounding_box, but here each item
            // holds only its text.
            return 200 to gson.toJson(text.split(Regex("\\s+")).filter { it.isNotEmpty() }.map { mapOf("text" to it) })
        } finally {
            file.delete()
        }
    }

    /** The content of the multipart/form-data field [name], or null when there is none. */
    private fun part(body: ByteArray, contentType: String?, name: String): ByteArray? {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return null
        return String(body, Charsets.ISO_8859_1).split("--$boundary")
            .firstOrNull { Regex("\\bname=\"?$name\\b").containsMatchIn(it.substringBefore("\r\n\r\n")) }
            ?.substringAfter("\r\n\r\n")?.removeSuffix("\r\n")?.toByteArray(Charsets.ISO_8859_1)
    }

    private fun words(text: String) =
        text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.length > 2 }.toSet()

    private fun json(body: ByteArray) = JsonParser.parseString(String(body)).asJsonObject

    private fun error(message: String) = gson.toJson(mapOf("error" to message))

    private fun reply(ex: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
