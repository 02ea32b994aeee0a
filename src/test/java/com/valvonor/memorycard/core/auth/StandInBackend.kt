/*
 * Runs stubs/backend.py as a child process for one test and exposes its base URL and an OkHttp
 * client that reaches it. The init block finds the script, starts python3 and reads its first
 * output line to learn the address, retrying while a fixed port is taken. With TLS it reads a
 * second line for the HTTPS address and certificate path. smsCode, account, post and get all go
 * through call, which fails on any non-2xx status. close stops the process.
 */
package com.valvonor.memorycard.core.auth

import java.io.BufferedReader
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Starts stubs/backend.py on a free local port (or on [port]) for one test and talks to its test-only
 * controls. With [tls] the base URL is its HTTPS listener, and [http] (the app's plain client) trusts its
 * self-signed certificate, in tests only.
 */
class StandInBackend(tls: Boolean = false, latest: File? = null, port: Int = 0) : AutoCloseable {
    private val process: Process
    val baseUrl: String
    val http: OkHttpClient

    init {
        // Walks up from the working directory through its parents until one contains
        // stubs/backend.py. first throws NoSuchElementException if none does.
        val script = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .map { File(it, "stubs/backend.py") }
            .first { it.isFile }
        val log = File.createTempFile("stand-in", ".log").apply { deleteOnExit() }
        // With port 0 the script picks the port, so its first output line is the only source of
        // the address.
        val command = mutableListOf("python3", script.path, "--port", "$port", "--log", log.path)
        if (tls) command += "--tls"
        if (latest != null) command += listOf("--latest", latest.path)
        var started: Process
        var out: BufferedReader
        var first: String
        // Retries stop 120 seconds after the first attempt.
        val until = System.currentTimeMillis() + 120_000
        do {
            started = ProcessBuilder(command).redirectErrorStream(true).start()
            out = started.inputStream.bufferedReader()
            // stderr is merged into stdout, so an error message can arrive as the first line.
            // orEmpty turns end of stream into an empty string.
            first = out.readLine().orEmpty()
            // The app tests share the port baked into the build: while another test class holds it, try again.
            val busy = port != 0 && !first.startsWith("listening ") && System.currentTimeMillis() < until
            // waitFor lets the failed process exit before the 500 ms pause and the next start.
            if (busy) started.waitFor().also { Thread.sleep(500) }
        } while (busy)
        process = started
        // Also ends it when a test fails before its @After runs.
        Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
        val plain = first.removePrefix("listening ").trim()
        if (tls) {
            val line = out.readLine().orEmpty()
            // The TLS listener reports, on the second line, its address and the path of the
            // certificate in PEM form. Any other line ends the start with an error.
            val found = Regex("""listening-tls (\S+) cert=(.+)""").find(line) ?: error("stand-in did not start: $line")
            baseUrl = "https://${found.groupValues[1]}"
            http = trusting(File(found.groupValues[2]))
        } else {
            baseUrl = "http://$plain"
            http = OkHttpClient()
        }
    }

    /** The SMS code the stand-in accepts now for [phone]. */
    fun smsCode(phone: String): String = json(get("/_test/sms?phone=$phone"))["code"]!!.jsonPrimitive.content

    /**
     * The whole body is parsed as a JSON object; a body that is not an object throws.
     */
    fun account(phone: String): JsonObject = json(get("/_test/account?phone=$phone"))

    fun post(path: String, body: String): JsonObject = json(
        call(Request.Builder().url(baseUrl + path).post(body.toRequestBody("application/json".toMediaType())).build()),
    )

    fun get(path: String): String = call(Request.Builder().url(baseUrl + path).build())

    private fun json(text: String) = Json.parseToJsonElement(text).jsonObject

    /**
     * A non-2xx response throws IllegalStateException carrying the URL and status. use closes the
     * response either way.
     */
    private fun call(request: Request): String = http.newCall(request).execute().use {
        check(it.isSuccessful) { "${request.url} ${it.code}" }
        it.body!!.string()
    }

    override fun close() {
        process.destroy()
        // Waits at most five seconds for exit and ignores whether the process actually ended.
        process.waitFor(5, TimeUnit.SECONDS)
    }

    /**
     * Builds a key store holding only the given certificate. This client then accepts the
     * backend's self-signed certificate and no system roots.
     */
    private fun trusting(pem: File): OkHttpClient {
        val keys = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null) initialises an empty key store before the certificate entry is added.
            load(null)
            setCertificateEntry("stand-in", pem.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keys) }.trustManagers.single() as X509TrustManager
        val context = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
        return OkHttpClient().newBuilder().sslSocketFactory(context.socketFactory, trust).build()
    }
}
