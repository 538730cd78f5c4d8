/*
 * Base activity that wraps each subclass layout in a shared app bar layout with a custom title, a
 * back button and a save button. BaseActivity.onCreate calls setContentView, which inflates
 * app_bar_main and puts the subclass layout into its fragment frame. Only after that does onCreate
 * look up the toolbar views and install the toolbar as the action bar. Button clicks reach
 * onClick, which handles back and then forwards every click to onClicked.
 */
package india.river.map.gk.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import india.river.map.gk.R;

public abstract class ToolbarActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout contentFrame;
    Toolbar toolbar;
    private ImageView backButton;
    private TextView titleView;
    private TextView saveButton;
    /**
     * Must run after setContentView, because these views live in app_bar_main and findViewById
     * would return null before it is set.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_custom_title);
        saveButton = (TextView) findViewById(R.id.toolbar_tv_save);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        setupToolbar();
    }
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The title is cleared and the built-in title hidden, so only the custom title view shows
        // text.
        setTitle("");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    /**
     * Setting a title also makes the back and save buttons visible; until then they keep the
     * visibility the layout gives them.
     */
    protected void setToolbarTitle(String title) {
        titleView.setText(title);
        backButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }
    @Override
    protected int getContainerId() {
        // Fragments go into the same frame that setContentView fills with the subclass layout.
        return R.id.fl_fragment_container;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                // Calling super skips any onBackPressed override in a subclass; the base behaviour
                // pops the fragment back stack if it has entries, otherwise it finishes the
                // activity.
                super.onBackPressed();
                break;
        }
        // Also runs for back clicks, after the back has been handled.
        onClicked(view);
    }

    public void onClicked(View view) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The given layout is not set directly: app_bar_main becomes the content view. The
        // subclass layout is inflated with the frame as parent, so its layout params apply, and is
        // then added to the frame.
        super.setContentView(R.layout.app_bar_main);
        contentFrame = (FrameLayout) findViewById(R.id.fl_fragment_container);
        View view = LayoutInflater.from(this).inflate(layoutResID, contentFrame, false);
        contentFrame.addView(view);
    }
}
