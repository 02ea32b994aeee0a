/*
 * Implements TokenCipher as an identity mapping: both directions return their input unchanged.
 */
package com.valvonor.memorycard.core.auth

/** 不加密：原样返回。 */
class PlaintextTokenCipher : TokenCipher {
    override fun encrypt(plain: String): String = plain
    override fun decrypt(cipher: String): String = cipher
}
