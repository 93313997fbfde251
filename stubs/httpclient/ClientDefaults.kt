// Plain stand-in for ktor-client's default engine factory (found through ServiceLoader): one marker object.
package httpclient

object ClientDefaults {
    val engineFactory: Any = Any()
}
