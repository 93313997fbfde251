// Working replacements for Room's RoomDatabase and RoomSQLiteQuery, and a plain Flutter channel handler.
package shared

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import app.multitype.StackAnimator
import channels.MethodCallHandler

abstract class Database {
    abstract val sqlite: SQLiteDatabase

    fun assertNotMainThread() {
        check(Looper.getMainLooper().thread !== Thread.currentThread()) {
            "Cannot access database on the main thread since it may potentially lock the UI for a long period of time."
        }
    }
}

/** SQL with 1-based bind slots; a slot left null binds SQL NULL. */
class SqlQuery private constructor(val sql: String, argCount: Int) {
    val args = arrayOfNulls<String>(argCount)

    fun bindNull(index: Int) { args[index - 1] = null }
    fun bindString(index: Int, value: String) { args[index - 1] = value }
    fun release() = args.fill(null)

    companion object {
        @JvmStatic
        fun acquire(argCount: Int, sql: String) = SqlQuery(sql, argCount)
    }
}

class ChannelHandler(@JvmField val owner: StackAnimator, @JvmField val kind: Int) : MethodCallHandler
