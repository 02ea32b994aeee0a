package com.valvonor.memorycard

/**
 * Root shell routing rules, as a plain function.
 *
 * Priority order (highest wins):
 *  1) restoring or unknown consent → RESTORING
 *  2) not consented → CONSENT
 *  3) not authenticated → LOGIN
 *  4) restoring from cloud → RESTORE
 *  5) unknown student, or no student while the owner decision is unsettled → RESTORING
 *  6) no student → ONBOARDING
 *  7) otherwise → MAIN
 */
enum class RootRoute {
    RESTORING, CONSENT, LOGIN, RESTORE, ONBOARDING, MAIN;

    companion object {
        fun resolve(
            isRestoring: Boolean,
            hasConsented: Boolean?,
            isAuthenticated: Boolean,
            isRestoringFromCloud: Boolean,
            hasStudent: Boolean?,
            ownerDecisionSettled: Boolean,
        ): RootRoute = when {
            // Keep the shell generic until persisted state is known.
            isRestoring -> RootRoute.RESTORING
            // The null check must come before !hasConsented: it smart-casts the Boolean? and keeps
            // an unknown consent state on the generic shell.
            hasConsented == null -> RootRoute.RESTORING
            !hasConsented -> RootRoute.CONSENT
            // Branch order sets priority, so consent is always resolved before login.
            !isAuthenticated -> RootRoute.LOGIN
            // 还在从云端恢复时，把壳停在"恢复中"。
            isRestoringFromCloud -> RootRoute.RESTORE
            // Student state not known yet: keep the shell generic rather than flashing onboarding.
            hasStudent == null -> RootRoute.RESTORING
            // No student yet: hold the generic shell until the owner decision has settled.
            hasStudent == false && !ownerDecisionSettled -> RootRoute.RESTORING
            // This is reached only when ownerDecisionSettled is true, because the branch above
            // catches the unsettled case.
            hasStudent == false -> RootRoute.ONBOARDING
            else -> RootRoute.MAIN
        }
    }
}
