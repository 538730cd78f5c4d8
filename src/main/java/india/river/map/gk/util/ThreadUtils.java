package india.river.map.gk.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    /**
     * Posts the runnable to the main looper, so it runs on the UI thread after the current work.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
