// Stand-in for the share_plus Flutter plugin's SharePlusPendingIntent (no registry serves it): the
// receiver of the share sheet's chosen target. a() gives the chosen component (empty when none was
// chosen), b() forgets it before a new share.
package dev.fluttercommunity.plus.share;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class SharePlusPendingIntent extends BroadcastReceiver {
    private static String result = "";

    public static String a() {
        return result;
    }

    public static void b() {
        result = "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        if (chosen != null) {
            result = chosen.flattenToString();
        }
    }
}
