/*
 * Callback reporting an event on a view, with an event type and position.
 */
package india.river.map.gk.listener;

import android.view.View;

public interface ViewEventListener {
	void onViewEvent(View t, int EventType, int pos);
}
