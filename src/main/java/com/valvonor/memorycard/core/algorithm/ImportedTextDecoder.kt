/*
 * Turns imported .txt bytes into text by trying strict decoders in turn, and joins appended
 * imports onto existing text.
 */
package com.valvonor.memorycard.core.algorithm

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

/**
 * 导入 .txt 解码。
 */
object ImportedTextDecoder {

    /** 依次按 UTF-8 / UTF-16 / Latin-1 严格解码；首个成功的结果为空白或全部解码失败时返回 null。 */
    fun decode(bytes: ByteArray): String? {
        // The order matters: UTF-8 is tried first, and Latin-1 comes last because it maps every
        // byte to a character.
        for (charset in listOf(Charsets.UTF_8, Charsets.UTF_16, Charsets.ISO_8859_1)) {
            val text = strictDecode(bytes, charset) ?: continue
            // A blank first success returns null without trying later charsets; for example empty
            // bytes decode to "" in UTF-8 and give null.
            if (text.trim().isEmpty()) return null
            return text
        }
        return null
    }

    /** 严格解码：遇非法字节报错返回 null（不替换成乱码）。 */
    private fun strictDecode(bytes: ByteArray, charset: Charset): String? =
        runCatching {
            // A new decoder is made each call; REPORT makes bad input throw, and runCatching turns
            // that into null.
            charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes))
                .toString()
        }.getOrNull()

    /** 追加导入：已有内容（去首尾空白）+ 空行 + 新文本；已有内容为空时只返回新文本。 */
    fun merged(existing: String, incoming: String): String {
        // Only existing is trimmed; incoming is kept exactly as given.
        val trimmed = existing.trim()
        if (trimmed.isEmpty()) return incoming
        return "$trimmed\n\n$incoming"
    }
}
