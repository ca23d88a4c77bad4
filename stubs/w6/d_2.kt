// Shrunk name of androidx.sqlite's SupportSQLiteOpenHelper.
package w6

typealias d_2 = androidx.sqlite.db.SupportSQLiteOpenHelper
