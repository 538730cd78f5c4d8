/*
 * Base for activities that host fragments. On create it builds one FragmentNavigator for the
 * subclass's container id and then sets the subclass's layout. It drops the navigator on destroy.
 */
package india.river.map.gk.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import india.river.map.gk.base.utils.FragmentNavigator;

public abstract class BaseActivity extends AppCompatActivity {
    private FragmentNavigator navigator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContainerId runs before the layout is set, so it must return a fixed id rather than
        // look up views.
        navigator = new FragmentNavigator(getSupportFragmentManager(), getContainerId());
        setContentView(getLayoutId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy, getNavigator returns null, and BaseFragment.getNavigator passes that on
        // to its callers.
        navigator = null;
    }

    public abstract int getLayoutId();
    protected abstract int getContainerId();

    public FragmentNavigator getNavigator() {
        return navigator;
    }
}
