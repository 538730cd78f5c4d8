/*
 * Runs the main screen: a navigation drawer around the dashboard fragment, drawer actions,
 * language choice, the app-update check and dialog, the rate prompt and first-run loading of
 * bundled quizzes into the database. onCreate fixes the order: toolbar and drawer, fragment,
 * header, then either a network update check or a dialog from the cached result, then the rate
 * prompt and seeding. Update state passes between fetchAppVersions, compareAppVersion and
 * showUpdateDialog only through SharedPrefWrapper: a next-check time and an update code (-1 none,
 * 1 suggest, 2 force). Language choices flow from showLanguagePicker to checkLanguage to
 * applyLanguage, which relaunches this activity.
 */
package india.river.map.gk;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.SignInButton;

import india.river.map.gk.base.BaseActivity;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.base.appinfo.AppConfig;
import india.river.map.gk.base.appinfo.AppInfo;
import india.river.map.gk.common.activity.LoginAcitivity;
import india.river.map.gk.common.activity.PersonalDetailActivity;
import india.river.map.gk.common.fragment.DashboardFragment;
import india.river.map.gk.common.fragment.PrivacyFragment;
import india.river.map.gk.config.api.ApiRegistry;
import india.river.map.gk.data.QuizQuestion;
import india.river.map.gk.data.QuizSet;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.network.ApiCallback;
import india.river.map.gk.network.ApiResult;
import india.river.map.gk.network.AwsServices;
import india.river.map.gk.util.CommonUtils;
import india.river.map.gk.util.SharedPrefWrapper;

import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener {

    private DrawerLayout drawerLayout;

    private ActionBarDrawerToggle drawerToggle;
    private MenuItem moreAppsItem;
    private TextView headerNameView;
    private TextView headerEmailView;
    private SignInButton signInButton;

    private ImageView backButton;

    /**
     * A stored code that differs from the current language is applied, and that relaunches the
     * activity; a matching code does nothing. With no stored code the non-cancelable picker opens,
     * and its callback comes back here, so the user cannot continue until a language has been
     * stored.
     */
    private void checkLanguage() {
        String locale = SharedPrefWrapper.getLocaleLanguageCode();
        if (!TextUtils.isEmpty(locale)) {
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(locale)) {
                applyLanguage(locale);
            }
        } else {
            showLanguagePicker();
        }
    }

    /**
     * Parses one bundled JSON asset into a QuizSet and inserts the quiz first. Each question is
     * then stamped with the quiz id as its day id before the questions are inserted, which is what
     * links the questions to their quiz.
     */
    private void loadQuizData(String fileName) {
        String data = CommonUtils.readAsset(this, fileName);
        QuizSet quizSet = App.gson.fromJson(data, QuizSet.class);
        DatabaseWrapper.getInstance().insertQuiz(quizSet);
        List<QuizQuestion> questions = quizSet.getQuestions();
        for(QuizQuestion q : questions) {
            q.setDayId(quizSet.getId());
        }
        DatabaseWrapper.getInstance().insertQuestions(questions);
    }

    /**
     * Stores -1 when the server version is not newer or cannot be parsed, 1 when it is newer with
     * the same whole-number part, and 2 when the whole-number part is higher. Examples: "2.1"
     * against "1.9" gives 2 - 1 = 1, so code 2; "1.5" against "1.2" gives 0, so code 1; "1.2"
     * against "1.2" keeps -1.
     */
    private void compareAppVersion(String latestVersion) {
        Logger.info("MainActivity", "latest app Version = " + latestVersion);
        int code = -1;
        String currentVersion = "";
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(
                getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, currentVersion is still "", parseDouble throws
        // NumberFormatException, and the code stays -1.
        try {
            double latest = Double.parseDouble(latestVersion);
            double current = Double.parseDouble(currentVersion);
            if ((latest > current)) {
                // A newer major version forces the update, a newer minor one only suggests it
                int updates = (int) latest - (int) current;
                if (updates > 0) {
                    code = 2;
                } else {
                    code = 1;
                }
            }
        } catch (NumberFormatException nfe) {
            App.getInstance().logException(nfe);
            Logger.error("MainActivity", "Nfe = " + nfe.getMessage());
        }
        // Written even after a parse failure, so an earlier 1 or 2 is replaced by -1.
        SharedPrefWrapper.setForcefulUpdate(code);
    }

    /**
     * Applies the same locale change as App.setAppLocale. It then starts MainActivity with
     * NEW_TASK and CLEAR_TASK, which discards the current task so the screens are rebuilt with
     * resources in the new language.
     */
    private void applyLanguage(String code) {
        Configuration config = getBaseContext().getResources().getConfiguration();
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
            getBaseContext().getResources().getDisplayMetrics());
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Must run before updateHeader, because it assigns the header text views and signInButton that
     * updateSignInViews dereferences without null checks.
     */
    private void setupNavigation() {
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setBackgroundColor(
            ResourceHelper.getInstance().getColor(R.color.questionBg));
        View header = navigationView.getHeaderView(0);

        moreAppsItem = navigationView.getMenu().findItem(R.id.nav_more_apps);
        String appName = SharedPrefWrapper.getAppName();
        // Without a saved name, the menu item keeps the title from the menu resource.
        if (!TextUtils.isEmpty(appName)) {
            moreAppsItem.setTitle(appName);
        }

        headerNameView = (TextView) header.findViewById(R.id.nav_header_main_tv_name);
        headerEmailView = (TextView) header.findViewById(R.id.nav_header_main_tv_email_id);
        signInButton = (SignInButton) header.findViewById(R.id.btn_gmail_login);

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(MainActivity.this, LoginAcitivity.class);
                loginIntent.putExtra("loginCliked", true);
                startActivity(loginIntent);
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * The signed-in state is decided by SharedPrefWrapper.getUserInfo being non-null. When signed
     * in, the name and email show and the sign-in button hides; otherwise the reverse.
     */
    private void updateSignInViews() {
        if(SharedPrefWrapper.getUserInfo()!=null) {
            signInButton.setVisibility(View.GONE);
            headerNameView.setVisibility(View.VISIBLE);
            headerEmailView.setVisibility(View.VISIBLE);
        } else {
            signInButton.setVisibility(View.VISIBLE);
            headerNameView.setVisibility(View.GONE);
            headerEmailView.setVisibility(View.GONE);
        }
    }

    /**
     * The header text comes from CommonUtils.getUserInfo (title and website), while visibility is
     * decided separately by updateSignInViews.
     */
    private void updateHeader() {

        AppInfo userInfo = CommonUtils.getUserInfo();
        if(userInfo != null) {
            if(headerNameView!=null) {
                headerNameView.setText(userInfo.getTitle());
            }

            if(headerEmailView!=null) {
                headerEmailView.setText(userInfo.getWebsite());
            }
        }
        updateSignInViews();
    }

    /**
     * Requests the version config for "app=riverMap". On success the next check is first set one
     * day ahead (86,400,000 ms), so a response that fails to parse still delays the next check by
     * 24 hours. After a successful parse that time is replaced by now plus the server's update
     * interval. On failure no check time is written.
     */
    private void fetchAppVersions() {
        AwsServices.getInstance().get(ApiRegistry.findByName("getAppVersions"), "app=riverMap",
            new ApiCallback() {
                @Override
                public void onSuccess(ApiResult result) {
                    SharedPrefWrapper.setUpdateCheckTime(
                        System.currentTimeMillis() + 86400000L);
                    // A null result or null data skips parsing and also skips the dialog.
                    if (result != null && result.getData() != null) {
                        AppConfig config = null;
                        try {
                            config = App.gson.fromJson((String) result.getData(), AppConfig.class);
                            SharedPrefWrapper.setInitialConfigData((String) result.getData());
                            // The raw JSON is saved before the fields are used, so the stored
                            // config matches the last response that parsed.
                            moreAppsItem.setTitle(config.getMoreAppsTitle());
                            compareAppVersion(config.getLatestVersion());
                            SharedPrefWrapper.setUpdateCheckTime(
                                System.currentTimeMillis() + config.getUpdateInterval());
                        } catch (Exception e) {
                            App.getInstance().logException(e);
                            Logger.error("MainActivity", e.getMessage());
                        }
                        // Runs even if parsing threw, and then shows whatever code was stored
                        // earlier.
                        showUpdateDialog();
                    }
                }

                @Override
                public void onFailure(ApiResult result) {
                    super.onFailure(result);
                }
            });
    }

    /**
     * Code 1 shows a cancelable dialog suggesting the update. Code 2 shows a non-cancelable one
     * (touchable false) that presses for the update. Any other code shows nothing. Both "Yes"
     * actions open the store page, and no "no" action is passed.
     */
    private void showUpdateDialog() {
        String title;
        String message;
        DialogInterface.OnClickListener yesClick;
        DialogInterface.OnClickListener noClick = null;
        boolean touchable;
        switch (SharedPrefWrapper.getForcefulUpdate()) {
            case 1:
                title = ResourceHelper.getInstance().getString(R.string.update_available);
                message = ResourceHelper.getInstance().getString(R.string.simple_update);
                yesClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                };
                touchable = true;
                break;
            case 2:
                title = ResourceHelper.getInstance().getString(R.string.new_version);
                message = ResourceHelper.getInstance().getString(R.string.force_update);
                yesClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore();
                    }
                };
                touchable = false;
                break;
            default:
                return;
        }
        CommonUtils.showDialog(this, title, message, yesClick, noClick, touchable, "Yes");
    }

    /**
     * Builds the Play Store details URL from this app's package name; shareApp and the settings
     * menu item build the same URL.
     */
    private void openStore() {
        startActivity(new Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(
                "http://play.google.com/store/apps/details?id=" + getApplicationContext()
                    .getPackageName())));
    }

    private void openProfile() {
        Intent profileActivity = new Intent(MainActivity.this, PersonalDetailActivity.class);
        startActivity(profileActivity);
    }

    private void addFragment() {
        Logger.info("MainActivity", "adding fragment");
        getNavigator().resetAndReplace(getContainerId(), new DashboardFragment());
    }

    private void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent
            .putExtra(Intent.EXTRA_TEXT,
                ResourceHelper.getInstance().getString(R.string.share_app_msg) + "\n"
                    + "http://play.google.com/store/apps/details?id=" + getApplicationContext()
                    .getPackageName());
        // Checking resolveActivity first avoids ActivityNotFoundException when no installed app
        // accepts a text/plain send.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(sendIntent, "Share App with "));
        }
    }

    /**
     * Each recognised item logs a click event and then acts. Whatever the item, the drawer is
     * closed and true is returned, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.activity_nav_drawer_home) {
            App.getInstance().trackEvent("Click", "Nav Home Button", "");
            // CLEAR_TASK relaunches MainActivity on an emptied task, so home is rebuilt from
            // scratch, including the update and rate checks in onCreate.
            Intent restartIntant = new Intent(MainActivity.this, MainActivity.class);
            restartIntant.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(restartIntant);
        } else if (id == R.id.activity_nav_drawer_profile) {
            App.getInstance().trackEvent("Click", "Nav Profile Click", "");
            openProfile();
        } else if (id == R.id.activity_nav_drawer_tools) {
            App.getInstance().trackEvent("Click", "Nav Language Button", "");
            showLanguagePicker();
        } else if (id == R.id.nav_share) {
            App.getInstance().trackEvent("Click", "Nav Share Button", "");
            shareApp();
        } else if (id == R.id.nav_more_apps) {
            App.getInstance().trackEvent("Click", "Nav More Apps Button", "");
            String currentApp = SharedPrefWrapper.getAppStoreUrl();
            CommonUtils.openLink(currentApp, this);
        } else if (id == R.id.nav_privacy_policy) {
            App.getInstance().trackEvent("Click", "Nav Privacy Policy Button", "");
            getNavigator().replaceFragment(new PrivacyFragment());
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public int getContainerId() {
        return R.id.fl_fragment_container;
    }

    /**
     * Swaps the drawer hamburger for the toolbar back arrow; hideProgress restores it. Both need
     * backButton and drawerToggle, which are set in onCreate.
     */
    public void showProgress() {
        backButton.setVisibility(View.VISIBLE);
        drawerToggle.setDrawerIndicatorEnabled(false);
    }

    public void hideProgress() {
        backButton.setVisibility(View.GONE);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer before it closes anything else.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The toolbar arrow calls the superclass directly, skipping the drawer check in this
            // class's onBackPressed.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        backButton = (ImageView) toolbar.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null)
                    .show();
            }
        });

        // Runs before updateHeader so the header views exist when they are filled in.
        setupNavigation();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Matches the hamburger icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        addFragment();

        updateHeader();

        // Ask the server for the latest version only when the check is due
        if (SharedPrefWrapper.isUpdateCheckDue()) {
            fetchAppVersions();
        } else {
            // With no check due, the dialog uses the code saved by the last check, so a
            // forced-update dialog appears again on every launch until a new check clears it.
            showUpdateDialog();
        }

        // The rate dialog appears from the third session on until the user has rated the app. The
        // count holds the earlier sessions: this one is counted at the end of onCreate.
        if((SharedPrefWrapper.getSessionCount() >= 2) && !SharedPrefWrapper.isUserRatedApp()) {
            CommonUtils.showRateDialog(this );
        }

        // Seed the database with the bundled quizzes
        if(SharedPrefWrapper.isFirstSession(String.valueOf(9))) {
            String[] files = {"ganga_quiz.json",
                "yamuna_quiz.json",
                "indus_brama_quiz.json"};
            // The files are loaded in the order listed, each parsed and inserted through
            // loadQuizData.
            for(int i=0; i<files.length; i++) {
                loadQuizData(files[i]);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item opens this app's store page, and the selection still passes to the
        // superclass.
        if (id == R.id.action_settings) {
            CommonUtils.openLink(
                "http://play.google.com/store/apps/details?id=" + getApplicationContext()
                    .getPackageName(), this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The picker cannot be dismissed without a choice. The chosen code is stored, and
     * checkLanguage then applies it, relaunching the activity only if the code differs from the
     * current language.
     */
    protected void showLanguagePicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        CharSequence list[] = new CharSequence[]{
            ResourceHelper.getInstance().getString(R.string.haryanvi), ResourceHelper.getInstance()
            .getString(R.string.hindi), ResourceHelper.getInstance()
            .getString(R.string.english)
        };
        builder.setTitle(ResourceHelper.getInstance().getString(R.string.pick_a_language));
        builder.setCancelable(false);
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        SharedPrefWrapper.setLocaleLanguageCode("gu");
                        break;
                    case 1:
                        SharedPrefWrapper.setLocaleLanguageCode("hi");
                        break;
                    case 2:
                        SharedPrefWrapper.setLocaleLanguageCode("en");
                        break;

                    default:
                        break;
                }
                checkLanguage();
            }
        });

        builder.create();
        builder.show();
    }

}
