// Working replacement for WorkManager's Room database: an SQLite file holding the WorkTag table.
package androidx.work.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import shared.Database

open class WorkDatabase_Impl(context: Context, name: String? = "androidx.work.workdb") : Database() {
    private val helper = object : SQLiteOpenHelper(context, name, null, 1) {
        // Creates only WorkTag, whereas WorkManager's generated database also creates WorkSpec and
        // its other tables.
        override fun onCreate(db: SQLiteDatabase) = db.execSQL(
            "CREATE TABLE IF NOT EXISTS WorkTag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY(tag, work_spec_id))"
        )
        override fun onUpgrade(db: SQLiteDatabase, old: Int, new: Int) {}
    }
    override val sqlite: SQLiteDatabase get() = helper.writableDatabase
}
