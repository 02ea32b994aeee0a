package com.valvonor.memorycard.core.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persists the access/refresh token pair, encrypted with [TokenCipher], together
 * with session-related state: the "re-auth needed" flag, the "session expired"
 * flag, the pending backfill and pending bind owners, the owner-bind conflict
 * flag, and the account's bound login methods and credential display info.
 */
class SessionStore(
    private val dataStore: DataStore<Preferences>,
    private val cipher: TokenCipher,
) {
    /**
     * These key names are what is persisted on disk. Renaming one orphans the stored value and
     * reads fall back to the defaults below.
     */
    private object Keys {
        val access = stringPreferencesKey("access_token")
        val refresh = stringPreferencesKey("refresh_token")
        /** Owner id awaiting a backfill. */
        val pendingBackfill = stringPreferencesKey("pending_backfill_owner")
        /**
         * Owner id of a pending third-party bind. The owner id is stored as the
         * value so a reader can check that the flag belongs to the current owner.
         */
        val pendingBind = stringPreferencesKey("pending_bind_owner")
        /** Re-authentication is required. */
        val needsReauth = booleanPreferencesKey("needs_reauth")
        /** The session has expired. */
        val sessionExpired = booleanPreferencesKey("session_expired")
        /**
         * An owner bind was refused because the method is bound to another
         * account. Persisted across restarts; cleared by [clearSession].
         */
        val ownerBindConflict = booleanPreferencesKey("owner_bind_conflict")
        /** The login methods this account has bound. */
        val boundMethods = stringSetPreferencesKey("bound_methods")
        /**
         * True when [boundMethods] is authoritative; false means it is
         * optimistic cache.
         */
        val boundMethodsComplete = booleanPreferencesKey("bound_methods_complete")
        /** Whether the account has a password. */
        val hasPassword = booleanPreferencesKey("has_password")
        /** Masked phone number for display. */
        val phoneMasked = stringPreferencesKey("phone_masked")
    }

    fun observeSession(): Flow<AuthSession?> = dataStore.data.map { prefs ->
        val access = prefs[Keys.access] ?: return@map null
        val refresh = prefs[Keys.refresh] ?: return@map null
        // Both tokens must be present or the session is null. Decryption runs again on every
        // emission, including ones caused by unrelated keys changing.
        AuthSession(cipher.decrypt(access), cipher.decrypt(refresh))
    }

    suspend fun saveSession(session: AuthSession) {
        dataStore.edit {
            it[Keys.access] = cipher.encrypt(session.accessToken)
            it[Keys.refresh] = cipher.encrypt(session.refreshToken)
            // A new session supersedes any earlier re-auth request.
            it.remove(Keys.needsReauth)
            // A freshly saved session is not expired — clear any stale marker.
            it.remove(Keys.sessionExpired)
        }
    }

    suspend fun clearSession() {
        dataStore.edit {
            // All removals share one edit, so observers never see a half-cleared session. Removing
            // access also makes hasSession false, which drops later projection writes.
            it.remove(Keys.access)
            it.remove(Keys.refresh)
            it.remove(Keys.needsReauth)
            it.remove(Keys.pendingBind)
            // Drop any outstanding backfill marker so it cannot run under the
            // next signed-in account.
            it.remove(Keys.pendingBackfill)
            // Drop the conflict gate so it is not replayed under the next session.
            it.remove(Keys.ownerBindConflict)
            // Drop the account projection so no credential / method state leaks
            // across sessions — the next session starts optimistic
            // (complete=false) and re-derives its own state.
            it.remove(Keys.boundMethods)
            // With the flag gone, observeBoundMethods reports complete = false until it is set
            // again.
            it.remove(Keys.boundMethodsComplete)
            it.remove(Keys.hasPassword)
            it.remove(Keys.phoneMasked)
        }
    }

    /** Sets the session-expired flag; `false` removes it. */
    suspend fun setSessionExpired(value: Boolean) {
        dataStore.edit {
            // False removes the key instead of storing false; the observer maps absence to false.
            if (value) it[Keys.sessionExpired] = true else it.remove(Keys.sessionExpired)
        }
    }

    fun observeSessionExpired(): Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.sessionExpired] ?: false
    }

    /** Stores the owner awaiting a backfill. `null` clears it. */
    suspend fun setPendingBackfill(ownerId: String?) {
        dataStore.edit {
            if (ownerId == null) it.remove(Keys.pendingBackfill)
            else it[Keys.pendingBackfill] = ownerId
        }
    }

    /** Read + clear the pending-backfill owner. */
    suspend fun consumePendingBackfill(): String? {
        val ownerId = dataStore.data.first()[Keys.pendingBackfill] ?: return null
        dataStore.edit { it.remove(Keys.pendingBackfill) }
        return ownerId
    }

    /**
     * Stores the pending-bind flag. The value is the owner id so a reader can
     * verify the flag is its own. `null` clears it.
     */
    suspend fun setPendingBind(ownerId: String?) {
        dataStore.edit {
            if (ownerId == null) it.remove(Keys.pendingBind)
            else it[Keys.pendingBind] = ownerId
        }
    }

    /**
     * Non-destructive read of the pending-bind owner. Callers must verify it
     * and clear it separately.
     */
    suspend fun pendingBind(): String? = dataStore.data.first()[Keys.pendingBind]

    suspend fun setOwnerBindConflict(value: Boolean) {
        dataStore.edit {
            if (value) it[Keys.ownerBindConflict] = true else it.remove(Keys.ownerBindConflict)
        }
    }

    fun observeOwnerBindConflict(): Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.ownerBindConflict] ?: false
    }

    /** Persists the re-auth flag. */
    suspend fun setNeedsReauth(value: Boolean) {
        // Unlike the other flags, false is stored explicitly. The observer treats stored false and
        // absence alike.
        dataStore.edit { it[Keys.needsReauth] = value }
    }

    fun observeNeedsReauth(): Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.needsReauth] ?: false
    }

    // region Account projection

    fun observeBoundMethods(): Flow<BoundMethods> = dataStore.data.map { prefs ->
        BoundMethods(
            prefs[Keys.boundMethods] ?: emptySet(),
            prefs[Keys.boundMethodsComplete] ?: false,
        )
    }

    /**
     * True while an access token is stored — guards the account-projection
     * writes below.
     */
    private fun hasSession(prefs: Preferences): Boolean = prefs[Keys.access] != null

    /**
     * Replace the bound login methods and their complete flag.
     *
     * Session-guarded: when there is no live session the projection is left
     * untouched, so a write that lands after [clearSession] cannot restore the
     * cleared state.
     */
    suspend fun setBoundMethods(known: Set<String>, complete: Boolean) {
        // Skip the edit when nothing would change.
        val prefs = dataStore.data.first()
        // Elvis binds tighter than ==, so this compares (stored flag or false) with complete. A
        // missing flag counts as false, so a write of empty/false on a cleared store is skipped.
        if (prefs[Keys.boundMethods].orEmpty() == known &&
            prefs[Keys.boundMethodsComplete] ?: false == complete
        ) return
        dataStore.edit {
            // The guard must test it, the state inside this edit, not the earlier prefs snapshot.
            // The session may have been cleared between that read and this edit.
            if (!hasSession(prefs = it)) return@edit
            it[Keys.boundMethods] = known
            it[Keys.boundMethodsComplete] = complete
        }
    }

    /** Merge one method into the bound-method set. */
    suspend fun mergeBoundMethod(method: String) {
        // If the method is already recorded there is nothing to merge; skip the
        // read-merge-write.
        val current = dataStore.data.first()[Keys.boundMethods].orEmpty()
        // This fast path writes nothing, so it needs no session guard.
        if (method in current) return
        dataStore.edit {
            if (!hasSession(prefs = it)) return@edit
            // Re-read inside the edit rather than reuse the earlier snapshot, so a method added
            // concurrently is merged in, not overwritten.
            val merged = it[Keys.boundMethods].orEmpty()
            if (method !in merged) it[Keys.boundMethods] = merged + method
        }
    }

    /**
     * Missing keys pass through as null, so a consumer can tell a value never stored from a stored
     * false.
     */
    fun observeAccountCredentials(): Flow<AccountCredentials> = dataStore.data.map { prefs ->
        AccountCredentials(
            prefs[Keys.hasPassword],
            prefs[Keys.phoneMasked],
        )
    }

    /**
     * Writes `hasPassword` and `phoneMasked` in one edit so they cannot be
     * transiently out of sync. `phoneMasked = null` clears the stored mask.
     *
     * Session-guarded like [setBoundMethods]: a late write after sign-out is
     * dropped.
     */
    suspend fun setAccountCredentials(hasPassword: Boolean, phoneMasked: String?) {
        dataStore.edit {
            if (!hasSession(prefs = it)) return@edit
            it[Keys.hasPassword] = hasPassword
            // Null clears the key rather than keeping the previous mask, so a removed phone does
            // not linger.
            if (phoneMasked != null) {
                it[Keys.phoneMasked] = phoneMasked
            } else {
                it.remove(Keys.phoneMasked)
            }
        }
    }

    /** Update only the password-possession bit. */
    suspend fun setHasPassword(value: Boolean) {
        dataStore.edit {
            if (!hasSession(prefs = it)) return@edit
            it[Keys.hasPassword] = value
        }
    }

    // endregion
}
