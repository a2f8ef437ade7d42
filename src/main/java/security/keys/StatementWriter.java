/*
 * Writes each record that passes the filter through a reused prepared SQLite statement. The
 * record's key is bound as the first parameter and its encoded parent as the second, and then the
 * statement runs.
 */
package security.keys;

import android.database.sqlite.SQLiteStatement;

import callbacks.Consumer2;
import records.Record;

public final class StatementWriter implements Consumer2 {
    public final RecordTable.RecordFilter filter;
    public final SQLiteStatement statement;

    public StatementWriter(RecordTable.RecordFilter filter, SQLiteStatement statement) {
        this.filter = filter;
        this.statement = statement;
    }

    @Override
    public final void accept(Object object) {
        Record record = (Record) object;
        if (this.filter.matches(record)) {
            String key = record.getKey();
            Record parent = (Record) record.getParent();
            SQLiteStatement stmt = this.statement;

            // Bindings are cleared first so no value from the previous record remains on the
            // reused statement.
            stmt.clearBindings();
            stmt.bindString(1, key);
            stmt.bindString(2, Encoder2.encode(parent));
            stmt.execute();
        }
    }
}
