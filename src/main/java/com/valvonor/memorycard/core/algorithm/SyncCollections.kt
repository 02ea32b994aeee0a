/*
 * Gives each synced collection a fixed string key; SyncPlanner.diff emits known collections in
 * ALL's order, then unknown ones by name, and SINGLETONS marks collections with one logical row.
 */
package com.valvonor.memorycard.core.algorithm

/**
 * 学习集合的稳定字符串名，用作同步协议里的 collection key。
 */
object SyncCollections {

  /**
   * diff matches these strings against both local and shadow map keys, so renaming one makes
   * shadow rows under the old key diff as deleted.
   */
  const val STUDENT = "student"
  const val APP_SETTINGS = "app_settings"
  const val SUBJECT = "subject"
  const val EXAM = "exam"
  const val HOMEWORK_SESSION = "homework_session"
  const val REFLECTION_ENTRY = "reflection_entry"
  const val REFLECTION_PHOTO = "reflection_photo"
  const val GROWTH_STATE = "growth_state"
  const val ACHIEVEMENT_RECORD = "achievement_record"
  const val DAILY_CHECK_IN = "daily_check_in"
  const val REVIEW_LOG = "review_log"

  /**
   * 已知集合的稳定顺序；[SyncPlanner.diff] 按此顺序展开输出。
   */
  val ALL: List<String> = listOf(
    STUDENT,
    APP_SETTINGS,
    SUBJECT,
    EXAM,
    HOMEWORK_SESSION,
    REFLECTION_ENTRY,
    REFLECTION_PHOTO,
    GROWTH_STATE,
    ACHIEVEMENT_RECORD,
    DAILY_CHECK_IN,
    REVIEW_LOG,
  )

  /**
   * 单例集合：每集合只有一个逻辑行。
   */
  val SINGLETONS: Set<String> = setOf(STUDENT, APP_SETTINGS, GROWTH_STATE)
}
