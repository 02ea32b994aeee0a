/*
 * Reads and writes of sync state must use these same key strings to match.
 */
package com.valvonor.memorycard.core.data.dao

/** 同步状态已知的 key 常量。 */
public object SyncStateKeys {
  public const val SHADOW_ACCOUNT_ID: String = "shadow_account_id"
  public const val LAST_PULLED_REV: String = "last_pulled_rev"
}
