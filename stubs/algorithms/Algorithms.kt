// Working replacement for ktor-network-tls' HashAlgorithm and SignatureAlgorithm.
package algorithms

enum class HashAlgorithm { NONE, SHA1, SHA256, SHA384, SHA512 }

enum class SignatureAlgorithm { ANON, RSA, DSA, ECDSA }
