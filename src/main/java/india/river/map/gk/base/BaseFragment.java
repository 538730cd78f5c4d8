/*
 * Base for fragments hosted by a BaseActivity. It inflates the subclass's layout, then turns on
 * the options menu and hands the root view to initViews. Navigation goes through the host
 * activity's FragmentNavigator, and a loading dialog that is still showing is dismissed when the
 * view is torn down.
 */
package india.river.map.gk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import india.river.map.gk.base.utils.FragmentNavigator;
import india.river.map.gk.base.view.AppDialog;

public abstract class BaseFragment extends Fragment {
    private AppDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    public FragmentNavigator getNavigator() {
        // Returns null while the fragment has no activity, or after the host activity has been
        // destroyed.
        if (getBaseActivity() != null) {
            return getBaseActivity().getNavigator();
        }
        return null;
    }
    protected abstract int getLayoutId();

    // Sets up the views of the inflated layout.
    protected abstract void initViews(View root);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initViews(view);
    }

    public BaseActivity getBaseActivity() {
        // The cast throws ClassCastException if the hosting activity is not a BaseActivity.
        return ((BaseActivity) getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
