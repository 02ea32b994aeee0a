package com.valvonor.memorycard.core.diagnostics

import android.content.Context
import java.io.File

/** 崩溃报告文件：应用私有 files/crash/ 下每次崩溃一个 JSON 文件，待下次启动上报。 */
object CrashFiles {
    private const val DIR = "crash"
    private const val SUFFIX = ".json"

    fun dir(context: Context): File = File(context.filesDir, DIR)

    /** 同步写入一份报告（进程随即结束，不能异步）。 */
    fun write(dir: File, json: String, crashedAtMillis: Long) {
        dir.mkdirs()
        File(dir, "crash-$crashedAtMillis$SUFFIX").writeText(json)
    }

    /** 未上传的报告，按写入先后。 */
    fun pending(dir: File): List<File> =
        dir.listFiles { f -> f.isFile && f.name.endsWith(SUFFIX) }?.sortedBy { it.name }.orEmpty()

    fun clear(dir: File) {
        dir.listFiles()?.forEach { it.delete() }
    }
}
