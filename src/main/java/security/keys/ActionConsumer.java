/*
 * Performs one of three actions on each accepted object, picked by the kind given at construction.
 * Kind 0 counts calls into a shared long array. Kind 1 decodes a cursor's first column into a
 * list. Any other kind passes a visitor to a store. The target and the accepted object must have
 * the types that the chosen kind casts to.
 */
package security.keys;

import android.database.Cursor;

import java.util.List;

import callbacks.Consumer2;
import records.Visitor;

public final class ActionConsumer implements Consumer2 {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        int action = this.kind;
        if (action == 0) {
            long[] keyLeft = (long[]) this.target;
            Long entry = (Long) object;
            // Only the first array slot is bumped, once per call. The accepted value's content
            // does not affect the count.
            keyLeft[0] += 1L;
            return;
        }
        else if (action == 1) {
            Cursor cursor = (Cursor) object;
            List list = (List) this.target;
            list.add(Encoder2.decode(cursor.getString(0)));
            return;
        }
        else {
            Store store = (Store) this.target;

            store.process((Visitor) object);
            return;
        }
    }
}
