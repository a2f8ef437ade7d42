package app.logging;

import android.util.Log;

import androidx.compose.ui.layout.Measurable;

import com.huawei.hms.support.log.HMSLog;

import java.util.ArrayList;

import callbacks.NoOpCallbackProvider;

import receivers.EventTarget;

public final class LogUtils implements NoOpCallbackProvider.ConstraintListener {

    // None of the arguments is kept; the callback has nothing to forward.
    public LogUtils(int i, EventTarget.Listener listener, boolean z) {
    }

    @Override
    public void invoke(Object obj) {
        // Only checks that a target was passed; no event is delivered to it.
        ((EventTarget) obj).getClass();
    }

    /**
     * Each call adds one measured result to the list and returns sum + item (10 and 4 give 14),
     * wrapping on int overflow.
     */
    public static int measureAndAccumulate(Measurable measurable, long j, ArrayList arrayList, int sum, int item) {
        arrayList.add(measurable.measure_BRTryo0(j));
        return sum + item;
    }

    public static void logInfo(String prefix, int i, String tag) {
        HMSLog.i(tag, new StringBuilder(prefix).append(i).toString());
    }

    /**
     * Both this and appendToString append to the caller's builder, which keeps the added text
     * afterwards.
     */
    public static void logError(StringBuilder sb, String textMessages, String sentence) {
        sb.append(textMessages);
        Log.e(sentence, sb.toString());
    }

    public static String appendToString(StringBuilder sb, long j, String sentence) {
        sb.append(j);
        sb.append(sentence);
        return sb.toString();
    }
}
