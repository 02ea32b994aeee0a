package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * 权益到期提醒状态解析（纯 Kotlin，不持有任何平台服务）。
 *
 * 距到期 ≤ 7 天且用户当天未关闭时发提醒；已过期也照常提醒（带 expired=true）。
 *
 * 关闭态按「本地日历日」隔离，跨天自然重新生效。
 */
object EntitlementNotice {
    /** 到期前多少天开始提醒（含当天） */
    const val LEAD_DAYS = 7

    /**
     * @param expiresAtMillis 权益到期时刻（毫秒时间戳）；缺失返回 null
     * @param nowMillis       当前时刻（毫秒时间戳）
     * @param zone            时区（按其本地日历日比较）
     * @param rawSource       来源原始字符串（"subscription" 为订阅，其余按内测）
     * @param dismissedDayKey 已 dismiss 的本地日 key；等于当前 `todayKey` 则不显示
     * @return 提醒状态；不需要提醒 / 已被关闭 → null
     */
    fun resolve(
        expiresAtMillis: Long?,
        nowMillis: Long,
        zone: ZoneId,
        rawSource: String?,
        dismissedDayKey: String?,
    ): EntitlementNoticeState? {
        if (expiresAtMillis == null) return null

        val today = Instant.ofEpochMilli(nowMillis).atZone(zone).toLocalDate()
        val expiry = Instant.ofEpochMilli(expiresAtMillis).atZone(zone).toLocalDate()
        // Counts local calendar days, not 24-hour spans: 23:50 today to 00:10 tomorrow gives 1.
        // The count goes negative once the expiry date has passed.
        val days = ChronoUnit.DAYS.between(today, expiry).toInt()

        // 距到期超过 LEAD_DAYS 天不提醒；已过期仍提醒
        if (days > LEAD_DAYS) return null
        // Must match the todayKey format (LocalDate.toString). A key saved on an earlier day no
        // longer matches, so the notice shows again.
        if (dismissedDayKey == today.toString()) return null

        // Negative counts clamp to 0. Expired compares exact millis, so on the expiry day itself
        // it may still be false.
        return EntitlementNoticeState(
            source = EntitlementNoticeSource.fromRaw(rawSource),
            daysRemaining = if (days > 0) days else 0,
            expired = nowMillis >= expiresAtMillis,
        )
    }

    /** 「今天关闭」持久化用的本地日 key（YYYY-MM-DD）；调用方与 [resolve] 共用保证一致 */
    fun todayKey(nowMillis: Long, zone: ZoneId): String =
        Instant.ofEpochMilli(nowMillis).atZone(zone).toLocalDate().toString()
}
