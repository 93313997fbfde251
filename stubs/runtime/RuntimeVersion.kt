// Stand-in for a bundled library's Java-version value type (origin unknown).
package runtime

data class RuntimeVersion(val name: String, val update: Int) {
    companion object {
        val UNKNOWN = RuntimeVersion("unknown", -1)
    }
}
