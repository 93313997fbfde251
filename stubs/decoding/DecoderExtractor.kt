// Plain stand-in for a Media3 decoder-extension type.
package decoding

interface DecoderExtractor
