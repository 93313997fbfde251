/*
 * Holds the server's public key and the client's key pair.
 */
package tls

import java.security.PrivateKey
import java.security.PublicKey

data class EncryptionInfo(val serverPublic: PublicKey, val clientPublic: PublicKey, val clientPrivate: PrivateKey)
