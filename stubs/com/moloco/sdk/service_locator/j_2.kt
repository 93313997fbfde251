// Plain stand-in for Moloco's service locator: hands out one hub object.
package com.moloco.sdk.service_locator

object j_2 {
    val hub = Any()
    fun b(): Any = hub
}
