// Plain stand-ins for Moloco's OpenRTB model classes (obfuscated names); they keep their arguments.
package com.moloco.sdk.internal.ortb.model

class d0_2(val a: f_2, val b: f_2, val c: f0_2, val d: b0_2, val e: o)

class f_2(val i: Any)

class f0_2(val i: Any)

class b0_2(val i: Any)

class o

/** VerticalAlignment. */
enum class i_2 { TOP, CENTER, BOTTOM }

/** HorizontalAlignment. */
enum class T_2 { START, CENTER, END, LEFT, RIGHT }
