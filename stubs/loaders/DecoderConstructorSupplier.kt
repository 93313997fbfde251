// Plain stand-in (interface) for Media3's decoder-extension constructor supplier (throws ClassNotFoundException when absent).
package loaders

fun interface DecoderConstructorSupplier {
    fun getConstructor(): java.lang.reflect.Constructor<*>?
}
