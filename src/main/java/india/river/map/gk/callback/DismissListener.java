/*
 * Callback interface with a single no-argument method, onDismiss, for reporting dismissal.
 */
package india.river.map.gk.callback;

public interface DismissListener {
    void onDismiss();
}
