// Shrunk sqlite-framework FrameworkSQLiteOpenHelper (internal): hands on to FrameworkSQLiteOpenHelperFactory's helper.
package x6

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Only the name, callback and noBackupDirectory are set, so every other Configuration option keeps
 * the builder's default.
 */
class e_2(context: android.content.Context, name: String?, callback: SupportSQLiteOpenHelper.Callback, noBackup: Boolean) :
    SupportSQLiteOpenHelper by FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).noBackupDirectory(noBackup).build()
    )
