package com.valvonor.memorycard.core.algorithm

import java.io.OutputStream
import java.util.zip.CRC32

/** [StoredZipWriter] 与 [StoredZipReader] 共用：CRC32 与小端整数读写。 */
object StoredZip {
    /** CRC32，按位存于 Int（大于 0x7FFFFFFF 的值为负数）。 */
    fun crc32(bytes: ByteArray): Int = CRC32().apply { update(bytes) }.value.toInt()
}

/** 小端写出低 16 位。 */
internal fun put16(out: OutputStream, value: Int) {
    out.write(value and 0xFF)
    out.write((value ushr 8) and 0xFF)
}

/** 小端写出 32 位（按位，负数即高位为 1 的无符号值）。 */
internal fun put32(out: OutputStream, value: Int) {
    put16(out, value)
    put16(out, value ushr 16)
}

/** 从 [offset] 读小端无符号 16 位。 */
internal fun u16(bytes: ByteArray, offset: Int): Int =
    (bytes[offset].toInt() and 0xFF) or ((bytes[offset + 1].toInt() and 0xFF) shl 8)

/** 从 [offset] 读小端无符号 32 位（0 ~ 2³²−1）。 */
internal fun u32(bytes: ByteArray, offset: Int): Long =
    u16(bytes, offset).toLong() or (u16(bytes, offset + 2).toLong() shl 16)
