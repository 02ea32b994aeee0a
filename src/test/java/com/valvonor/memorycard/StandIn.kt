package com.valvonor.memorycard

import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** stubs/backend.py on the port the app was built to reach, for one test. */
class StandIn(port: Int) : AutoCloseable {
    private val script = generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
        .map { File(it, "stubs/backend.py") }.first { it.isFile }
    private val log = File.createTempFile("stand-in", ".log")
    private val process = ProcessBuilder("python3", script.path, "--port", "$port", "--log", log.path)
        .redirectErrorStream(true).start()
    private val baseUrl = "http://" + process.inputStream.bufferedReader().readLine().removePrefix("listening ").trim()
    private val http = OkHttpClient()

    /** The SMS code the stand-in accepts now for [phone]. */
    fun smsCode(phone: String): String = Json.parseToJsonElement(call(Request.Builder().url("$baseUrl/_test/sms?phone=$phone").build()))
        .jsonObject.getValue("code").jsonPrimitive.content

    /** Makes the account of [phone] premium (the stand-in's test control). */
    fun grantPremium(phone: String) {
        call(Request.Builder().url("$baseUrl/_test/entitlements").post(
            """{"phone":"$phone","entitlements":[{"product":"premium","expiresAt":"2099-01-01T00:00:00Z","source":"test"}]}"""
                .toRequestBody("application/json".toMediaType()),
        ).build())
    }

    private fun call(request: Request): String = http.newCall(request).execute().use {
        check(it.isSuccessful) { "${request.url} ${it.code}" }
        it.body!!.string()
    }

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
        log.delete()
    }
}
