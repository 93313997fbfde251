package tls

/** The cipher suite's key exchange type. */
enum class Placement { ECDHE, RSA }

/** GCM is AEAD; CBC is MAC-then-encrypt. */
enum class CipherType { GCM, CBC }
