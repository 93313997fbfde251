package app.multitype

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import androidx.work.impl.WorkDatabase_Impl
import shared.Database
import shared.SqlQuery

/** Identifies one generation of a work spec; equal ids share one token-map entry. */
data class WorkGenerationalId(val workSpecId: String, val generation: Int)

/** Insertion adapter of [database] for the entity [kind] (6 = WorkTag). */
class EntityAdapter(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int)

/** Answers a platform message; [channel] is the [CodecChannel] whose codec encodes the reply. */
class ReplyHandler(@JvmField val channel: Any?)

/** A channel with its message [codec] (a channels.MessageCodec). */
class CodecChannel(@JvmField val codec: Any?)

object DatabaseQueries {
    /** Runs [query] with its bound arguments on [database]'s SQLite and returns the open cursor. */
    @JvmStatic
    fun query(database: Database, query: SqlQuery): Cursor =
        database.sqlite.rawQueryWithFactory({ _, driver, table, q ->
            query.args.forEachIndexed { i, v -> if (v == null) q.bindNull(i + 1) else q.bindString(i + 1, v) }
            SQLiteCursor(driver, table, q)
        }, query.sql, null, "")
}
