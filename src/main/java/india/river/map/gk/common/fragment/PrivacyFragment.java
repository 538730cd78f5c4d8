/*
 * Static screen that shows the fragment_privacy layout and reports a screen view; it binds no
 * views or listeners.
 */
package india.river.map.gk.common.fragment;

import android.view.View;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;

public class PrivacyFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_privacy;
    }

    @Override
    public void initViews(View view) {
        App.getInstance().trackScreen("PrivacyFragment");
    }
}
