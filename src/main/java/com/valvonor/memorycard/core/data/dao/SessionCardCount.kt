/*
 * Pairs a session id with its card count.
 */
package com.valvonor.memorycard.core.data.dao

data class SessionCardCount(val sessionId: String, val cardCount: Int)
