package india.river.map.gk.base.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One modal progress dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
