/*
 * Decides what a review reminder says and how long to wait until its next daily trigger. Several
 * due cards get generic text. A single card gets a quoted snippet, with wording chosen by its
 * scheduled interval and the days since its last review. The trigger delay comes from a wall-clock
 * time in the given zone.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * 复习提醒的"该推什么"决策（纯函数）。
 *
 * 单张到期卡时露出一个最多 16 字符的摘录（见 [snippet]），多张时只给通用文案。
 */
object ReviewReminderPlanner {
    data class Content(val title: String, val body: String)

    /**
     * @param dueCards 当前到期卡快照。
     * @return 要推的内容；无到期卡返回 null。
     */
    fun content(
        dueCards: List<EntrySnapshot>,
        now: Instant,
        zone: ZoneId,
    ): Content? {
        if (dueCards.isEmpty()) return null
        if (dueCards.size == 1) {
            val card = dueCards.first()
            return singleContent(card.text, card.lastReviewedAt, card.fsrsScheduledDays, now, zone)
        }
        return Content("复习时间到啦", "今天来复习一批吧，花几分钟巩固一下。")
    }

    private fun singleContent(
        text: String,
        lastReviewedAt: Instant?,
        scheduledDays: Double,
        now: Instant,
        zone: ZoneId,
    ): Content {
        val quote = snippet(text)
        // 间隔足够长时换用"快记牢了"的文案。
        if (scheduledDays >= 21) {
            return Content("「$quote」：快记牢了！", "花 1 分钟再确认一下就好。")
        }
        if (lastReviewedAt != null) {
            // This counts calendar-date boundaries in the zone, not 24-hour spans. A review
            // earlier the same day still reads as 1 day.
            val days =
                ChronoUnit.DAYS
                    .between(
                        lastReviewedAt.atZone(zone).toLocalDate(),
                        now.atZone(zone).toLocalDate(),
                    ).coerceAtLeast(1)
            return Content("「$quote」该复习了", "上次复习已经过了 $days 天，回想一下。")
        }
        return Content("「$quote」该复习了", "回想一下这张卡。")
    }

    /** 摘录：trim 后最多 16 字符，超出加省略号。 */
    private fun snippet(text: String): String {
        val trimmed = text.trim()
        // Length here is measured in UTF-16 code units.
        return if (trimmed.length > 16) trimmed.take(16) + "…" else trimmed
    }

    /** 距下次触发时刻的毫秒数：今日该时刻未过→今天，否则取明日。时刻取本地时区墙钟。 */
    fun nextTriggerDelayMillis(hour: Int, minute: Int, now: Instant, zone: ZoneId): Long {
        val today = now.atZone(zone).toLocalDate().atTime(hour, minute).atZone(zone)
        // 边界：恰好等于 now 时归明日。
        val target = if (today.toInstant().isAfter(now)) today else today.plusDays(1)
        // Example: at 21:30 with a 21:00 trigger, the target is tomorrow at 21:00. That is 23.5 h,
        // or 84,600,000 ms, outside a DST change.
        return Duration.between(now, target.toInstant()).toMillis()
    }
}
