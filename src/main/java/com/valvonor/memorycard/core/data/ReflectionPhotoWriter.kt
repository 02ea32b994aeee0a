/*
 * Stores a reflection's photo bytes as photo entities through the DAO, one upsert per image, each
 * with a new UUID and the given nowMs, sharing a single running sort order.
 */
package com.valvonor.memorycard.core.data

import com.valvonor.memorycard.core.data.dao.ReflectionPhotoDao
import com.valvonor.memorycard.core.data.entity.ReflectionPhotoEntity
import java.util.UUID

/**
 * 把一条回想的正文 / 小测图片写成照片实体。同一条回想的全部图片共用一个 sortOrder 序列：
 * 正文图在前、小测图按顺序接在后；小测图以 isQuizPrompt 标记。
 */
suspend fun ReflectionPhotoDao.writeEntryPhotos(
    entryId: String,
    mainPhotos: List<ByteArray>,
    quizPhotos: List<ByteArray>,
    nowMs: Long,
) {
    var order = 0
    for (bytes in mainPhotos) {
        upsert(
            ReflectionPhotoEntity(
                UUID.randomUUID().toString(),
                nowMs,
                null,
                bytes,
                entryId,
                order++,
                nowMs,
                false,
            ),
        )
    }
    // The order continues from the body loop, so two body photos and one quiz photo get orders 0,
    // 1 and 2; true marks quiz images.
    for (bytes in quizPhotos) {
        upsert(
            ReflectionPhotoEntity(
                UUID.randomUUID().toString(),
                nowMs,
                null,
                bytes,
                entryId,
                order++,
                nowMs,
                true,
            ),
        )
    }
}
