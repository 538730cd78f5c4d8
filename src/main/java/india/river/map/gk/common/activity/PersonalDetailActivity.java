/*
 * Hosts a PersonalDetailsFragment and runs a toolbar text action that toggles between save and
 * edit. onCreate adds the fragment once, or reuses the one the system restored, and sets the
 * title. A click on the toolbar text first passes its current label to the fragment, then flips
 * the label.
 */
package india.river.map.gk.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import india.river.map.gk.R;
import india.river.map.gk.base.ToolbarActivity;
import india.river.map.gk.common.fragment.PersonalDetailsFragment;
import india.river.map.gk.base.utils.ResourceHelper;

public class PersonalDetailActivity extends ToolbarActivity {

    /**
     * Set in addDetailFragment from onCreate; onClick calls it without a null check.
     */
    private PersonalDetailsFragment detailFragment;

    private void addDetailFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity keeps the fragment that the system restored.
        detailFragment = (PersonalDetailsFragment) fm.findFragmentById(R.id.personal_detail_container);
        if (detailFragment != null) {
            return;
        }
        detailFragment = new PersonalDetailsFragment();
        // Added only when no restored fragment exists; commit schedules the transaction rather
        // than running it at once.
        fm.beginTransaction().add(R.id.personal_detail_container, detailFragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_details_activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on other views are left to ToolbarActivity.
        super.onClick(v);
        if (v.getId() == R.id.toolbar_tv_save) {
            TextView rightTv = (TextView) v;
            // The fragment gets the label before it changes, so it learns which action was
            // pressed.
            detailFragment.onActionSelected(rightTv.getText().toString());
            // Example: a label equal to the save string, ignoring case, becomes the edit string;
            // any other label becomes the save string.
            rightTv.setText(ResourceHelper.getInstance().getString(R.string.save).equalsIgnoreCase(rightTv.getText().toString()) ? ResourceHelper.getInstance().getString(R.string.edit) : ResourceHelper.getInstance().getString(R.string.save));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addDetailFragment();
        setToolbarTitle(ResourceHelper.getInstance().getString(R.string.personal_details));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
