/*
 * Contract for turning a token into a stored cipher string and back.
 */
package com.valvonor.memorycard.core.auth

/** token 加解密抽象。 */
interface TokenCipher {
    fun encrypt(plain: String): String
    fun decrypt(cipher: String): String
}
