/*
 * Room type converter that stores string lists as JSON array text and parses them back.
 */
package com.valvonor.memorycard.core.data

import androidx.room.TypeConverter
import org.json.JSONArray
import org.json.JSONException

/** Room 无法直接存 `List<String>`；序列化为 JSON 数组文本。 */
class StringListConverter {
    @TypeConverter
    fun fromList(list: List<String>): String = JSONArray().apply { list.forEach { put(it) } }.toString()

    /**
     * Blank text or malformed JSON yields an empty list instead of an exception. For example,
     * ["a","b"] reads back as a two-element list.
     */
    @TypeConverter
    fun toList(json: String): List<String> {
        if (json.isBlank()) return emptyList()
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: JSONException) {
            emptyList()
        }
    }
}
