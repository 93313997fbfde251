/*
 * Checks the defaults a CipherSuite takes from only id, names, exchange, 128-bit key strength,
 * hash and signature: AES/GCM, a 4-byte fixed IV, a 12-byte IV and a 16-byte tag.
 */
package tls

import io.ktor.network.tls.CipherType
import io.ktor.network.tls.SecretExchangeType
import io.ktor.network.tls.extensions.*
import org.junit.Assert.assertEquals
import org.junit.Test

class CipherSuiteTest {
    @Test fun gcmDefaults() {
        val s = CipherSuite(1, "n", "o", SecretExchangeType.ECDHE, 128, HashAlgorithm.SHA256, SignatureAlgorithm.RSA)
        assertEquals(listOf("AES/GCM/NoPadding", 4, 12, 16, "AEAD", 16, 0, CipherType.GCM), s.run {
            listOf(jdkCipherName, fixedIvLength, ivLength, cipherTagSizeInBytes, macName, keySizeInBytes, macSizeInBytes, cipherType) })
        // Byte sizes are the bit strengths divided by eight, so 256/8 gives 32 key bytes and 160/8
        // gives 20 MAC bytes.
        assertEquals(32 to 20, s.copy(keyStrength = 256, macStrength = 160).run { keySizeInBytes to macSizeInBytes })
    }
}
