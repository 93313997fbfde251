// Plain stand-in (interface) for Media3's extension constructor supplier (throws ClassNotFoundException when the extension is absent).
package extractors

fun interface ExtractorConstructorSupplier {
    fun getConstructor(): java.lang.reflect.Constructor<*>?
}
