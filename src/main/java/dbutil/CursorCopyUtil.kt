/*
 * Runs a query and, when asked, copies a windowed cursor into an in-memory MatrixCursor if its
 * current window does not hold every row. Otherwise the original cursor is returned unchanged.
 */
package dbutil

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

object CursorCopyUtil {
    @JvmStatic
    fun queryWithCopy(
        db: SupportSQLiteDatabase,
        sqLiteQuery: SupportSQLiteQuery,
        maybeCopy: Boolean
    ): Cursor {
        val c = db.query(sqLiteQuery, null)
        if (! maybeCopy || c !is AbstractWindowedCursor) return c
        
        // Copy into memory only when the window does not hold every row
        val totalRows = c.count
        // A cursor without a window counts as holding all rows, so no copy is made.
        val rowsInWindow = if (c.hasWindow()) c.window.numRows else totalRows
        if (rowsInWindow >= totalRows) return c
        
        // use closes the source cursor once the copy is built, or if reading throws.
        return c.use { cursor ->
            val columnNames = cursor.columnNames
            val matrix = MatrixCursor(columnNames, cursor.count)
            while (cursor.moveToNext()) {
                val values = arrayOfNulls<Any>(cursor.columnCount)
                for (i in 0 until cursor.columnCount) {
                    // Each cell is read by its reported type: integers become Long, floats become
                    // Double, and an unknown type throws.
                    values[i] = when (cursor.getType(i)) {
                        Cursor.FIELD_TYPE_NULL -> null
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(i)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                        else -> throw IllegalStateException()
                    }
                }
                matrix.addRow(values)
            }
            matrix
        }
    }
}
