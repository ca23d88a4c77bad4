// Shrunk name of androidx.sqlite's SupportSQLiteOpenHelper.Configuration, in the field form the shrunk
// code reads (a context, b name, c callback, d useNoBackupDirectory).
package w6

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

class b_2(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: SupportSQLiteOpenHelper.Callback,
    @JvmField val d: Boolean
)
