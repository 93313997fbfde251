// Plain stand-in for Media3's Extractor type.
package extraction

interface Extractor
