/*
 * A plain Dialog subclass whose only constructor passes the context to Dialog.
 */
package india.river.map.gk.base.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog type.
 */
public class AppDialog extends Dialog {

    public AppDialog(Context context) {
        super(context);
    }
}
