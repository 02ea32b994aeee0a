/*
 * Builds a name index of a zip's central directory once, then serves single STORED entries by name
 * from one RandomAccessFile. open hands the file to buildIndex, which finds the
 * end-of-central-directory record in the file tail and walks the directory headers into an ordered
 * map; a reader exists only if that succeeds. Each read seeks the same handle to the entry's local
 * header, skips its variable fields and checks the CRC, so all reads share one file pointer until
 * close.
 */
package com.valvonor.memorycard.core.algorithm

import java.io.Closeable
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.min

/**
 * 存档 zip 的随机读取器：[open] 时用少量 IO 建好全量目录索引，之后 [read]
 * 按条目名定位读出字节并校验 CRC32。
 *
 * 仅接受 STORED 条目；任一条目使用其他压缩方式即整包拒收（[BackupZipException]）。
 */
class StoredZipReader private constructor(
    private val raf: RandomAccessFile,
    /** 条目名 → (CRC32, 解压后大小, 本地头偏移)。迭代保持目录原序，便于按序消费。 */
    private val index: Map<String, Entry>,
) : Closeable {

    /** 目录中的条目名，按目录原序。 */
    val entryNames: Set<String> get() = index.keys

    /**
     * 读出 [name] 的原始字节并校验 CRC32。
     * @return 条目不存在返回 null
     * @throws BackupZipException.CorruptEntry 本地头签名不符 / 数据越界 / CRC 不符
     */
    fun read(name: String): ByteArray? {
        val entry = index[name] ?: return null

        // 本地文件头：签名 + 等长字段段 + 文件名段 + 扩展字段段
        if (entry.localOffset + LOCAL_HEADER_LEN > raf.length()) {
            throw BackupZipException.CorruptEntry(name)
        }
        raf.seek(entry.localOffset)
        val header = ByteArray(LOCAL_HEADER_LEN)
        raf.readFully(header)
        if (u32(header, 0) != LOCAL_SIG) throw BackupZipException.CorruptEntry(name)

        // 以本地头自身的文件名/扩展字段长度定位数据，不假设两者与目录登记一致
        val dataOffset = entry.localOffset + LOCAL_HEADER_LEN +
            u16(header, 26) + u16(header, 28)
        // Data starts after the fixed header plus the local name and extra lengths; e.g. offset 0,
        // a 10-byte name and no extra give data at 40, and a 100-byte entry then needs a file of
        // at least 140 bytes.
        if (dataOffset + entry.size > raf.length()) {
            throw BackupZipException.CorruptEntry(name)
        }
        raf.seek(dataOffset)
        val bytes = ByteArray(entry.size)
        raf.readFully(bytes)
        // The CRC recorded in the central directory is the reference, so data that disagrees with
        // the directory fails here.
        if (StoredZip.crc32(bytes) != entry.crc) throw BackupZipException.CorruptEntry(name)
        return bytes
    }

    override fun close() {
        raf.close()
    }

    /** 目录登记下来的条目信息，解压后大小以 Int 持有。 */
    private class Entry(
        /** CRC32（按位存于 Int） */
        val crc: Int,
        val size: Int,
        /** 本地文件头偏移（0 ~ 2³²−1） */
        val localOffset: Long,
    )

    companion object {

        /**
         * 打开 [file] 并建好目录索引；建索引失败时关闭文件并原样抛出。
         * @throws BackupZipException.NotAZip 缺失 EOCD / 目录结构越界
         * @throws BackupZipException.UnsupportedCompression 任一条目非 STORED
         */
        fun open(file: File): StoredZipReader {
            val raf = RandomAccessFile(file, "r")
            // Any failure while indexing, unchecked ones included, closes the file before
            // rethrowing, so the caller holds no handle when open throws.
            return try {
                StoredZipReader(raf, buildIndex(raf))
            } catch (t: Throwable) {
                raf.close()
                throw t
            }
        }

        /** 从尾部定位 EOCD，读取中央目录并逐条登记。 */
        private fun buildIndex(raf: RandomAccessFile): Map<String, Entry> {
            val len = raf.length()
            if (len < EOCD_MIN_LEN) throw BackupZipException.NotAZip

            // EOCD 后可跟最长 65535 字节注释：在尾部窗口内自后向前逐字节扫描签名。
            val tailLen = min(len, EOCD_MAX_SEARCH.toLong()).toInt()
            val tail = ByteArray(tailLen)
            raf.seek(len - tailLen)
            raf.readFully(tail)
            var eocd = -1
            // The scan starts at the last position where a full 22-byte record fits and moves
            // backwards, so the match nearest the end wins; for a 100-byte file without a comment
            // the first probe is 78.
            for (p in tailLen - EOCD_MIN_LEN downTo 0) {
                if (u32(tail, p) == EOCD_SIG) {
                    eocd = p
                    break
                }
            }
            if (eocd < 0) throw BackupZipException.NotAZip // 多半非 zip 或尾部损坏

            // Read from the EOCD in tail: total entry count at 10, directory size at 12, directory
            // offset at 16.
            val cdCount = u16(tail, eocd + 10)
            val cdSize = u32(tail, eocd + 12)
            val cdOffset = u32(tail, eocd + 16)
            // 中央目录须完整落在文件内，且大小可用 Int 索引
            if (cdOffset < 0 || cdSize < 0 || cdOffset + cdSize > len || cdSize > Int.MAX_VALUE) {
                throw BackupZipException.NotAZip
            }
            val cdBuf = ByteArray(cdSize.toInt())
            raf.seek(cdOffset)
            raf.readFully(cdBuf)

            // 初始容量取自中央目录声明的条目数，夹到 1024，免伪造的条目数触发巨额预分配
            val index = LinkedHashMap<String, Entry>(cdCount.coerceAtMost(1024))
            var off = 0
            for (i in 0 until cdCount) {
                // Each header's fixed part must fit in the buffer and start with the central
                // signature; failing before cdCount headers means count and directory disagree.
                if (off + CEN_HEADER_LEN > cdBuf.size || u32(cdBuf, off) != CEN_SIG) {
                    throw BackupZipException.NotAZip
                }
                val method = u16(cdBuf, off + 10)
                val crc = u32(cdBuf, off + 16).toInt()
                val size = u32(cdBuf, off + 20)
                val nameLen = u16(cdBuf, off + 28)
                val extraLen = u16(cdBuf, off + 30)
                val commentLen = u16(cdBuf, off + 32)
                val localOffset = u32(cdBuf, off + 42)
                if (off + CEN_HEADER_LEN + nameLen > cdBuf.size) throw BackupZipException.NotAZip
                val name = String(cdBuf, off + CEN_HEADER_LEN, nameLen, Charsets.UTF_8)
                // 0 = STORED
                if (method != 0) throw BackupZipException.UnsupportedCompression
                // 解压后大小以 Int 持有，超出即不可接受
                if (size > Int.MAX_VALUE) throw BackupZipException.CorruptEntry(name)
                // A duplicate name overwrites the earlier entry but keeps the key's first
                // position, so entryNames lists it once.
                index[name] = Entry(crc = crc, size = size.toInt(), localOffset = localOffset)
                // Headers vary in length, so the next begins after fixed part, name, extra field
                // and comment.
                off += CEN_HEADER_LEN + nameLen + extraLen + commentLen
            }
            return index
        }

        /** End Of Central Directory 签名（"PK\x05\x06"） */
        private const val EOCD_SIG = 0x06054b50L

        private const val EOCD_MIN_LEN = 22

        /** EOCD 固定段 + 最长 65535 字节注释的搜索窗口 */
        private const val EOCD_MAX_SEARCH = EOCD_MIN_LEN + 65535

        /** 中央目录文件头签名（"PK\x01\x02"） */
        private const val CEN_SIG = 0x02014b50L

        /** 中央目录文件头等长字段段长度 */
        private const val CEN_HEADER_LEN = 46

        /** 本地文件头签名（"PK\x03\x04"） */
        private const val LOCAL_SIG = 0x04034b50L

        /** 本地文件头等长字段段长度 */
        private const val LOCAL_HEADER_LEN = 30
    }
}
