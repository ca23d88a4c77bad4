// Shrunk androidx.sqlite SupportSQLiteOpenHelper.Configuration (a context, b name, c callback, d useNoBackupDirectory).
package w6

class b_2(@JvmField val a: android.content.Context, @JvmField val b: String?, @JvmField val c: androidx.sqlite.db.SupportSQLiteOpenHelper.Callback, @JvmField val d: Boolean)
