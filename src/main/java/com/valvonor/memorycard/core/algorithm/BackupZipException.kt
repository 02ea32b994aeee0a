/*
 * Sealed zip parsing errors let callers match every failure kind exhaustively, and each kind fixes
 * its own message.
 */
package com.valvonor.memorycard.core.algorithm

/** zip 解析错误。 */
sealed class BackupZipException(
    message: String,
) : Exception(message) {
    object NotAZip : BackupZipException("不是 zip：找不到 EOCD 签名")

    object UnsupportedCompression : BackupZipException("条目不是 STORED（不支持压缩条目）")

    /**
     * The only case that carries data: the name of the damaged entry, also used in the message.
     */
    class CorruptEntry(
        val entryName: String,
    ) : BackupZipException("条目损坏：$entryName")

    object MissingDataJson : BackupZipException("zip 里没有根级 data.json")
}
