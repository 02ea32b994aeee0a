package com.valvonor.memorycard.core.algorithm

import java.time.LocalDate

/**
 * 备份 zip 的内部布局。
 *
 * ```
 * data.json                              # 根 entry
 * avatar.jpg                             # 头像（根 entry，文件名固定）
 * photos/<id>.jpg                        # 每张照片一个 entry
 * ```
 */
object BackupArchive {
    const val DATA_JSON: String = "data.json"
    const val AVATAR: String = "avatar.jpg"
    private const val PHOTO_PREFIX: String = "photos/"
    private const val JPG_SUFFIX: String = ".jpg"

    /** `photos/<id>.jpg`。 */
    fun photoEntry(id: String): String = "$PHOTO_PREFIX$id$JPG_SUFFIX"

    /** 还原 photo entry 里的 id；非 photo 前缀返回 null；不以 .jpg 结尾时原样返回去掉前缀后的部分。 */
    fun photoIdOrNull(entryName: String): String? {
        // Root entries such as data.json and avatar.jpg return null here.
        if (!entryName.startsWith(PHOTO_PREFIX)) return null
        val rest = entryName.removePrefix(PHOTO_PREFIX)
        // A name without the .jpg suffix still yields an id, e.g. "photos/abc" gives "abc".
        return if (rest.endsWith(JPG_SUFFIX)) rest.dropLast(JPG_SUFFIX.length) else rest
    }

    /** 默认导出文件名：`溪语记忆卡备份-<date>.zip`。 */
    fun fileName(date: LocalDate): String {
        // LocalDate prints as yyyy-MM-dd.
        return "溪语记忆卡备份-$date.zip"
    }
}
