package tls

import algorithms.HashAlgorithm
import algorithms.SignatureAlgorithm
import org.junit.Assert.assertEquals
import org.junit.Test

class CipherSuiteTest {
    @Test fun gcmDefaultsAndByteSizes() {
        val s = CipherSuite(0xc02f.toShort(), "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "ECDHE-RSA-AES128-GCM-SHA256",
            Placement.ECDHE, 128, HashAlgorithm.SHA256, SignatureAlgorithm.RSA)
        assertEquals(listOf("AES/GCM/NoPadding", 4, 12, 16, "AEAD", 0, 16, 0, CipherType.GCM),
            listOf(s.jdkCipherName, s.fixedIvLength, s.ivLength, s.cipherTagSizeInBytes, s.macName, s.macStrength,
                s.keySizeInBytes, s.macSizeInBytes, s.cipherType))
        val cbc = s.copy(keyStrength = 256, macStrength = 160, cipherType = CipherType.CBC)
        assertEquals(32 to 20, cbc.keySizeInBytes to cbc.macSizeInBytes)
    }
}
