// Shrunk androidx.sqlite SupportSQLiteOpenHelper.Configuration as the shrunk code reads it (a context, b name, c callback, d useNoBackupDirectory); w6.c_2 builds it from the real one.
package w6

class b_2(@JvmField val a: android.content.Context, @JvmField val b: String?, @JvmField val c: androidx.sqlite.db.SupportSQLiteOpenHelper.Callback, @JvmField val d: Boolean)
