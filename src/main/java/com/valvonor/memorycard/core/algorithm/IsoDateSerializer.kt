/*
 * Stores Long epoch milliseconds as ISO-8601 strings for kotlinx.serialization. Writing cuts the
 * value to whole seconds, so 1500 ms is written as "1970-01-01T00:00:01Z" and reads back as 1000.
 * Reading tries Instant.parse first and then OffsetDateTime, so "2026-07-14T21:00:00+08:00" also
 * parses.
 */
package com.valvonor.memorycard.core.algorithm

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 把 epoch 毫秒按 ISO-8601 字符串序列化。
 * 输出 UTC、秒精度（`"2026-07-14T13:00:00Z"`）；解析时也接受带偏移量的时间。
 */
object IsoDateSerializer : KSerializer<Long> {
    /**
     * A STRING primitive kind matches the encodeString and decodeString calls below.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.valvonor.memorycard.IsoDate", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Long) {
        val instant = Instant.ofEpochMilli(value).truncatedTo(ChronoUnit.SECONDS)
        encoder.encodeString(DateTimeFormatter.ISO_INSTANT.format(instant))
    }

    override fun deserialize(decoder: Decoder): Long = parse(decoder.decodeString())

    /**
     * The fallback to OffsetDateTime covers offset forms that Instant.parse rejects.
     */
    fun parse(text: String): Long = try {
        Instant.parse(text).toEpochMilli()
    } catch (_: DateTimeParseException) {
        try {
            OffsetDateTime.parse(text).toInstant().toEpochMilli()
        } catch (e: DateTimeParseException) {
            // Failure is rethrown as SerializationException, keeping the parse error as its cause.
            throw SerializationException("无法解析备份里的时间戳：$text", e)
        }
    }
}
