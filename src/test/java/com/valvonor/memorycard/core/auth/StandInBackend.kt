package com.valvonor.memorycard.core.auth

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Starts stubs/backend.py on a free local port for one test and talks to its test-only controls. */
class StandInBackend : AutoCloseable {
    private val script = listOf(File("stubs/backend.py"), File("../stubs/backend.py")).first { it.isFile }
    private val logFile = File.createTempFile("stand-in", ".log").apply { deleteOnExit() }
    private val process = ProcessBuilder("python3", script.path, "--port", "0", "--log", logFile.path)
        .redirectErrorStream(true).start()
    val baseUrl: String = "http://" + process.inputStream.bufferedReader().readLine().removePrefix("listening ").trim()
    private val http = OkHttpClient()

    init {
        // Also ends it when a test fails before its @After runs.
        Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
    }

    /** The SMS code the stand-in accepts now for [phone]. */
    fun smsCode(phone: String): String = get("/_test/sms?phone=$phone")["code"]!!.jsonPrimitive.content

    fun account(phone: String): JsonObject = get("/_test/account?phone=$phone")

    fun post(path: String, body: String): JsonObject = call(
        Request.Builder().url(baseUrl + path).post(body.toRequestBody("application/json".toMediaType())).build(),
    )

    private fun get(path: String): JsonObject = call(Request.Builder().url(baseUrl + path).build())

    private fun call(request: Request): JsonObject = http.newCall(request).execute().use {
        check(it.isSuccessful) { "${request.url} ${it.code}" }
        Json.parseToJsonElement(it.body!!.string()).jsonObject
    }

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
    }
}
