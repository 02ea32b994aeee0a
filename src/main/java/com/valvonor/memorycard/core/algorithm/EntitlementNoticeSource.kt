/*
 * Maps a raw source string to SUBSCRIPTION only on an exact "subscription" match; null or any
 * other text becomes BETA.
 */
package com.valvonor.memorycard.core.algorithm

enum class EntitlementNoticeSource {
    BETA, SUBSCRIPTION;

    companion object {
        fun fromRaw(raw: String?): EntitlementNoticeSource =
            if (raw == "subscription") SUBSCRIPTION else BETA
    }
}
