package com.valvonor.memorycard.core.sync

import java.security.MessageDigest

private val HEX = "0123456789abcdef".toCharArray()

/** 小写十六进制的 SHA-256 摘要 */
fun sha256Hex(bytes: ByteArray): String {
    val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
    val builder = StringBuilder(64)
    for (b in digest) {
        // Masking with 0xff drops the sign of Kotlin's Byte; high nibble first, so byte 0xAB gives
        // "ab".
        builder.append(HEX[(b.toInt() and 0xff) ushr 4]).append(HEX[b.toInt() and 0xf])
    }
    return builder.toString()
}
