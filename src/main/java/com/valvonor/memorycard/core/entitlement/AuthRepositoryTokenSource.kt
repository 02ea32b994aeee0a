/*
 * Forwards withAccessToken from AuthRepository unchanged, so entitlement code depends only on the
 * narrow TokenSource capability and not on the whole repository.
 */
package com.valvonor.memorycard.core.entitlement

import com.valvonor.memorycard.core.auth.AuthRepository

import javax.inject.Inject
import javax.inject.Singleton

/** [AuthRepository] 按本 feature 所需的窄能力类型暴露(见 [TokenSource])。 */
@Singleton
class AuthRepositoryTokenSource @Inject constructor(
    private val auth: AuthRepository,
) : TokenSource {
    override suspend fun <T> withAccessToken(call: suspend (String) -> T): T? =
        auth.withAccessToken(call)
}
