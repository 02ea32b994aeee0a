/*
 * Enumerates remote sync failure causes as plain values, with no attached detail or retry data.
 */
package com.valvonor.memorycard.core.sync

/**
 * 远端同步失败原因（纯值）。
 */
enum class SyncFailure {
    NETWORK,
    NEEDS_REAUTH,
    SERVER,
    /** 请求过于频繁。 */
    RATE_LIMITED,
    /** 云端配额用尽。 */
    QUOTA_EXCEEDED,
    /** 请求体过大。 */
    PAYLOAD_TOO_LARGE,
    /** 照片上传停滞：本轮有待传照片但上传未前进。 */
    PHOTOS_STALLED,
}
