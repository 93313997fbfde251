// Plain stand-in for a Room shared SQL statement: keeps its database and kind.
package com.moloco.sdk.acm.db

import androidx.work.impl.WorkDatabase_Impl

class e_2(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int)
