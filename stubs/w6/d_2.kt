// Shrunk androidx.sqlite SupportSQLiteOpenHelper.
package w6

typealias d_2 = androidx.sqlite.db.SupportSQLiteOpenHelper
