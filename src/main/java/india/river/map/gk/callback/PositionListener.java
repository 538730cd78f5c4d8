/*
 * Callback interface reporting a chosen int position through its single method,
 * onPositionSelected.
 */
package india.river.map.gk.callback;

public interface PositionListener {
    void onPositionSelected(int position);
}
