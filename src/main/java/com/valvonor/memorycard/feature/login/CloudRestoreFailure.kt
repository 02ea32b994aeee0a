package com.valvonor.memorycard.feature.login

enum class CloudRestoreFailure {
    /** Restoring failed for a reason that retrying may fix. */
    TRANSIENT,
    /**
     * This device still holds unsynced content that restoring would overwrite with the cloud
     * data. Retrying cannot help; the user has to sign out first.
     */
    LOCAL_ROWS_BLOCKED,
    /** No valid sign-in session is available. The user must sign out and sign in again. */
    NO_SESSION,
    ;

    /**
     * Only TRANSIENT returns true; the restore screen shows its retry button for no other value.
     */
    val retryable: Boolean
        get() = this == TRANSIENT
}
