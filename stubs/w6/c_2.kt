// Shrunk androidx.sqlite SupportSQLiteOpenHelper.Factory: create hands on to g.
package w6

import androidx.sqlite.db.SupportSQLiteOpenHelper

interface c_2 : SupportSQLiteOpenHelper.Factory {
    fun g(reason: b_2): d_2
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration) =
        g(b_2(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory))
}
