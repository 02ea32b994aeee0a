/*
 * Turns a Throwable and its cause chain into a JSON crash report string that stays under a byte
 * cap where possible. toJson tries each rung of BUDGET_LADDER in order and calls build with that
 * rung's cause depth and frame count. build walks the cause chain, adds one exceptionJson entry
 * per exception, and wraps the list with install, environment, time and signature fields. Every
 * message, frame and signature string passes through truncate, so no single string can grow past
 * its limit.
 */
package com.valvonor.memorycard.core.diagnostics

import android.os.Build
import java.time.Instant
import java.util.Collections
import java.util.IdentityHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * 把异常本身序列化成崩溃上报 JSON，并按预算决定性裁剪。
 *
 * 不上报任何业务数据：只有栈 + 少量环境 + installId/signature。
 */
object CrashReportSerializer {

    const val MAX_FRAME: Int = 200
    const val MAX_FRAMES: Int = 100
    const val MAX_CAUSES: Int = 5
    const val MAX_STRING: Int = 512
    /**
     * The cap is 57344 bytes and is measured on the UTF-8 encoding in toJson, not on the string's
     * char count.
     */
    const val MAX_BYTES: Int = 56 * 1024

    /** 分组指纹：异常类型 + 顶帧，截到 [MAX_STRING]。 */
    fun signature(error: Throwable): String {
        val top = error.stackTrace.firstOrNull()
        // An empty stack trace gives "?" here. The line number is printed as is, so frames without
        // line info show the negative value that StackTraceElement reports.
        val where = if (top == null) "?" else "${top.className}.${top.methodName}:${top.lineNumber}"
        return truncate("${error.javaClass.name}@$where")
    }

    /** 渐进降级预算（cause 深度, 帧数）：满预算若超 56KB 才降级；最后一档仍超限也照样返回。 */
    private val BUDGET_LADDER = listOf(MAX_CAUSES to MAX_FRAMES, 3 to 60, 1 to 30, 0 to 15)

    fun toJson(error: Throwable, config: CrashConfig, installId: String, crashedAtMillis: Long): String {
        var json = ""
        for ((maxCauses, maxFrames) in BUDGET_LADDER) {
            json = build(error, config, installId, crashedAtMillis, maxCauses, maxFrames)
            // Each rung builds the whole report again. The first rung that fits is returned, so
            // the smaller rungs are only built when a larger one overflows.
            if (json.toByteArray(Charsets.UTF_8).size <= MAX_BYTES) return json
        }
        // If even the last rung (0 causes, 15 frames) is over MAX_BYTES, that oversized string is
        // still returned.
        return json
    }

    private fun build(
        error: Throwable,
        config: CrashConfig,
        installId: String,
        crashedAtMillis: Long,
        maxCauses: Int,
        maxFrames: Int,
    ): String {
        val exceptions = JSONArray()
        // IdentityHashMap 按引用相等检测环；前序遍历保证 exceptions[0] 为顶层异常。
        val seen = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        var current: Throwable? = error
        var depth = 0
        // 遍历 cause 链（e.cause===e 会导致死循环，seen + 深度双保险）
        while (current != null && seen.add(current) && depth <= maxCauses) {
            exceptions.put(exceptionJson(current, maxFrames))
            current = current.cause
            depth++
        }

        val payload = JSONObject().put("exceptions", exceptions)
        return JSONObject()
            .put("installId", installId)
            .put("platform", "android")
            .put("appVersion", config.appVersion)
            .put("build", config.build)
            .put("channel", config.channel)
            .put("osVersion", "${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})")
            .put("deviceModel", "${Build.MANUFACTURER} ${Build.MODEL}")
            .put("crashedAt", Instant.ofEpochMilli(crashedAtMillis).toString())
            .put("signature", signature(error))
            .put("payload", payload)
            .toString()
    }

    /** 单个异常：{ type, message?, frames[] }。 */
    private fun exceptionJson(error: Throwable, maxFrames: Int): JSONObject {
        val frames = JSONArray()
        for (frame in error.stackTrace.take(maxFrames)) {
            // Frames use the tighter MAX_FRAME limit of 200 chars. A null fileName prints as
            // "null" through the string template.
            frames.put(truncate("${frame.className}.${frame.methodName}(${frame.fileName}:${frame.lineNumber})", MAX_FRAME))
        }
        val obj = JSONObject()
            .put("type", error.javaClass.name)
            .put("frames", frames)
        // The message key is left out entirely when the message is null.
        error.message?.let { obj.put("message", truncate(it)) }
        return obj
    }

    /**
     * Cuts by UTF-16 char count, so the limit bounds length in chars, not bytes.
     */
    private fun truncate(s: String, limit: Int = MAX_STRING): String =
        if (s.length <= limit) s else s.substring(0, limit)
}
