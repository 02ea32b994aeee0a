package com.valvonor.memorycard.core.algorithm

import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * 流式 ZIP 写出器：逐条目写出条目数多、体量大的容器，条目完整字节由调用方管理。
 *
 * 产出恒 STORED、无加密/注释、单分卷、无 Zip64；不把全部条目体并驻内存再编码，
 * 而是边写边累积中央目录，到 [finish] 才落中央目录 + EOCD。中央目录 ≈ 46 字节/
 * 条目 + 文件名，写出端峰值内存与条目数同一个量级，与条目体量解耦。
 */
class StoredZipWriter(private val out: OutputStream) {

    private val central = ByteArrayOutputStream()
    private var count = 0
    private var localBytes = 0L
    private var finished = false

    /**
     * 追加一个 STORED 条目：紧跟当前末尾写本地头，同时登记中央目录项。
     * @throws IllegalArgumentException 条目数达 u16 上限或本地区总长超 u32 上限（无 Zip64）
     */
    fun putEntry(name: String, bytes: ByteArray) {
        check(!finished) { "StoredZipWriter 已 finish()，不能再写条目" }
        // 无 Zip64 支持：条目数超 u16、本地区总长超 u32 即表不可编码。
        require(count < 65535) { "zip 条目数已达 65535 上限（STORED 编码器不支持 Zip64，见类头注释）" }
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        val crc = StoredZip.crc32(bytes)
        val size = bytes.size // STORED → compressed == uncompressed
        val localHeaderLen = 30 + nameBytes.size
        require(localBytes + localHeaderLen + size <= 0xFFFFFFFFL) { "zip 本地区总长超过 4GB 上限（STORED 编码器不支持 Zip64，见类头注释）" }

        // local file header（STORED）
        val local = ByteArrayOutputStream(localHeaderLen)
        put32(local, 0x04034b50)
        put16(local, 20) // version needed
        put16(local, 0) // general flag
        put16(local, 0) // method: STORED
        put16(local, 0) // mod time
        put16(local, 0) // mod date
        put32(local, crc)
        put32(local, size)
        put32(local, size)
        put16(local, nameBytes.size)
        put16(local, 0) // extra length
        local.write(nameBytes)

        out.write(local.toByteArray())
        out.write(bytes)

        // central directory file header
        put32(central, 0x02014b50)
        put16(central, 20) // version made by
        put16(central, 20) // version needed
        put16(central, 0)
        put16(central, 0) // method: STORED
        put16(central, 0)
        put16(central, 0)
        put32(central, crc)
        put32(central, size)
        put32(central, size)
        put16(central, nameBytes.size)
        put16(central, 0)
        put16(central, 0)
        put16(central, 0)
        put16(central, 0)
        put32(central, 0) // external attributes
        // This entry starts where the previous ones ended. toInt keeps the low 32 bits, and the
        // require above caps the total at 0xFFFFFFFF, so the unsigned offset is written intact.
        put32(central, localBytes.toInt()) // local header offset
        central.write(nameBytes)

        localBytes += (localHeaderLen + size)
        count++
    }

    /** 落中央目录 + EOCD，刷出输出流。之后不可再写条目；不关闭输出流。 */
    fun finish() {
        check(!finished) { "StoredZipWriter 已 finish()" }
        // This is set before writing, so a finish that fails partway cannot be retried.
        finished = true
        val cdBytes = central.toByteArray()
        out.write(cdBytes)
        val end = ByteArrayOutputStream(22)
        put32(end, 0x06054b50)
        put16(end, 0)
        put16(end, 0)
        put16(end, count)
        put16(end, count)
        put32(end, cdBytes.size)
        // The central directory begins right after all local data. Offsets count from the first
        // byte this writer wrote.
        put32(end, localBytes.toInt())
        // An empty comment keeps the EOCD exactly 22 bytes at the very end of the output.
        put16(end, 0)
        out.write(end.toByteArray())
        out.flush()
    }
}
