package com.valvonor.memorycard.core.data

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * In-memory handoff for self-study entry lists: a list is stored under a random token
 * and taken back once by that token.
 */
@Singleton
class SelfStudyHandoff @Inject constructor() {

    /**
     * A plain map, touched only inside the synchronized methods.
     */
    private val store = mutableMapOf<String, List<String>>()

    @Synchronized
    fun store(entryIds: List<String>): String {
        // Each call gets a fresh random token, so a later list never overwrites an earlier one.
        val token = UUID.randomUUID().toString()
        store[token] = entryIds
        return token
    }

    /** One-shot: the entry list of [token], removed from the store, or null when unknown. */
    @Synchronized
    fun take(token: String): List<String>? = store.remove(token)
}
