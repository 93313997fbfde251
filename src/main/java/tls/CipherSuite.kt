/*
 * Describes one TLS cipher suite: wire code, names, key exchange, cipher parameters, MAC and
 * signature algorithms, with byte sizes derived from bit strengths.
 */
package tls

import io.ktor.network.tls.CipherType
import io.ktor.network.tls.SecretExchangeType
import io.ktor.network.tls.extensions.HashAlgorithm
import io.ktor.network.tls.extensions.SignatureAlgorithm

data class CipherSuite(
    val code: Short,
    val name: String,
    val openSSLName: String,
    val exchangeType: SecretExchangeType,
    val jdkCipherName: String,
    val keyStrength: Int,
    val fixedIvLength: Int,
    val ivLength: Int,
    val cipherTagSizeInBytes: Int,
    val macName: String,
    val macStrength: Int,
    val hash: HashAlgorithm,
    val signatureAlgorithm: SignatureAlgorithm,
    val cipherType: CipherType,
) {
    /**
     * Integer division turns bits into bytes, so 128 gives 16 and 256 gives 32.
     */
    val keySizeInBytes: Int = keyStrength / 8
    val macSizeInBytes: Int = macStrength / 8

    /**
     * Shorthand for AES-GCM suites: 4-byte fixed IV, 12-byte IV, 16-byte tag, and AEAD with MAC
     * strength 0, so macSizeInBytes is 0.
     */
    constructor(code: Short, name: String, openSSLName: String, exchangeType: SecretExchangeType, keyStrength: Int, hash: HashAlgorithm, signatureAlgorithm: SignatureAlgorithm) : this(code, name, openSSLName, exchangeType, "AES/GCM/NoPadding", keyStrength, 4, 12, 16, "AEAD", 0, hash, signatureAlgorithm, CipherType.GCM)
}
