/*
 * Links each alarm choice to a stored id and a display name, and builds the sound's .wav file name
 * from that id.
 */
package com.valvonor.memorycard.core.model

/**
 * 专注结束提示音。
 * [SILENT]：不播声音。
 */
enum class PomodoroAlarmSound(val raw: String, val displayName: String) {
    HAPPY_BELLS("alarm_happybells", "欢快铃"),
    UPLIFTING_BELLS("alarm_uplifting", "上扬铃"),
    HARP("alarm_harp", "竖琴"),
    ALARM_TONE("alarm_tone", "电子闹铃"),
    SILENT("silent", "无声");

    val id: String get() = raw

    /** 提示音文件名；[SILENT] 无文件，返回 null。 */
    val fileName: String? get() = if (this == SILENT) null else "$raw.wav"

    companion object {
        val defaultSound: PomodoroAlarmSound = HAPPY_BELLS

        /**
         * A null or unknown id falls back to HAPPY_BELLS, so fromId("x") returns HAPPY_BELLS and
         * lookup never fails.
         */
        fun fromId(id: String?): PomodoroAlarmSound = entries.find { it.raw == id } ?: defaultSound
    }
}
