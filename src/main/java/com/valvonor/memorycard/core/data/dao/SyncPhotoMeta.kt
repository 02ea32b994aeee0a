/*
 * Carries a photo row's sync fields: ids, timestamps, sort position and quiz flag.
 */
package com.valvonor.memorycard.core.data.dao

data class SyncPhotoMeta(
  val id: String,
  val updatedAt: Long,
  val deletedAt: Long?,
  val entryId: String?,
  val sortIndex: Int,
  val createdAt: Long,
  val isQuizPrompt: Boolean,
)
