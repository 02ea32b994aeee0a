package com.valvonor.memorycard.core.update

import java.io.Closeable
import java.io.File
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The backend stand-in (stubs/backend.py) started with TLS for one test. [http] is the app's plain
 * OkHttpClient that, in tests only, also trusts the stand-in's self-signed certificate.
 */
class BackendStandIn(latest: File? = null) : Closeable {
    private val process: Process
    val baseUrl: String
    val http: OkHttpClient

    init {
        val script = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
            .map { File(it, "stubs/backend.py") }
            .first { it.isFile }
        val command = mutableListOf("python3", script.path, "--port", "0", "--tls",
            "--log", File.createTempFile("stand-in", ".log").path)
        if (latest != null) command += listOf("--latest", latest.path)
        process = ProcessBuilder(command).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader()
        out.readLine()
        val line = out.readLine().orEmpty()
        val tls = Regex("""listening-tls (\S+) cert=(.+)""").find(line) ?: error("stand-in did not start: $line")
        baseUrl = "https://${tls.groupValues[1]}"
        http = trusting(File(tls.groupValues[2]))
    }

    fun get(path: String): String =
        http.newCall(Request.Builder().url(baseUrl + path).build()).execute().use { it.body!!.string() }

    override fun close() {
        process.destroy()
        process.waitFor()
    }

    private fun trusting(pem: File): OkHttpClient {
        val keys = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null)
            setCertificateEntry("stand-in", pem.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(keys) }.trustManagers.single() as X509TrustManager
        val tls = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trust), null) }
        return OkHttpClient().newBuilder().sslSocketFactory(tls.socketFactory, trust).build()
    }
}
