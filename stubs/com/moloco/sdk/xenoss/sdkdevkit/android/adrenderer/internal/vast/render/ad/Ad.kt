// Plain stand-ins for Moloco's playlist item variants (each holding its display state) and their mapping step.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.g_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

/** The transform step of a mapped flow: a playlist item that is an ad stays, any other item maps to null. */
class e_2(val arity: Int, val completion: Continuation<*>?) : suspend (Any?) -> Any? {
    override suspend fun invoke(item: Any?) = item as? E_2
}

abstract class E_2

class StateHolder(val d: StateFlow<Any?>)

class A_2(val a: Item) : E_2() { class Item(val h: StateHolder) }

class B_2(val a: Item) : E_2() { class Item(val d: StateHolder) }

class C_2(val a: Item) : E_2() {
    class Item(val w: Cell)
    class Cell(val f: MutableStateFlow<Any?>)
}

class D_2(val a: g_2) : E_2()
