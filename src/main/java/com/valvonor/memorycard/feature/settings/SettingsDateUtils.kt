/*
 * Converts between instants and UTC-midnight millis that stand for a calendar day in a zone.
 */
package com.valvonor.memorycard.feature.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Keeps the zone's calendar day, not the instant: 01:00 local in UTC+8 becomes UTC midnight of
 * that local day, not the previous UTC day.
 */
fun instantToUtcMillis(date: Instant, zone: ZoneId): Long =
    date.atZone(zone).toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()

/**
 * This is the inverse: the UTC date becomes the start of that day in zone.
 */
fun utcMillisToInstant(utcMillis: Long, zone: ZoneId): Instant =
    Instant.ofEpochMilli(utcMillis)
        .atZone(ZoneOffset.UTC)
        .toLocalDate()
        .atStartOfDay(zone)
        .toInstant()

@Composable
fun formatDate(instant: Instant, zone: ZoneId): String {
    val ld = instant.atZone(zone).toLocalDate()
    return stringResource(R.string.settings_date_ymd, ld.year, ld.monthValue, ld.dayOfMonth)
}
