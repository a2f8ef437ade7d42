/*
 * Queries the content provider at the URI in ContentValueProbe.secondaryKey, passing the owner's
 * keys as selection arguments. It scans rows for one whose first column equals
 * ContentValueProbe.primaryKey and writes that row's second column to the owner's deviceIdProvider
 * under CONTENT_VALUE. Any error, including a null cursor, ends the task with nothing written.
 */
package app.device;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

final class ContentQueryTask extends DetectTasks.BaseDetectTask {
    final ContentValueProbe owner;

    ContentQueryTask(ContentValueProbe owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            final ContentResolver resolver = owner.context.getContentResolver();
            try (Cursor cursor = resolver.query(
                    Uri.parse(ContentValueProbe.secondaryKey),
                    null,
                    null,
                    owner.keys,
                    null
            )) {
                while (cursor.moveToNext()) {
                    String keyValue = cursor.getString(0);
                    if (ContentValueProbe.primaryKey.equals(keyValue)) {
                        String value = cursor.getString(1);
                        owner.deviceIdProvider.write(probe.ProbeType.CONTENT_VALUE, value);
                        // Stopping at the first match keeps later rows with the same key from
                        // overwriting it.
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // Ignore all the errors silently
        }
    }
}
