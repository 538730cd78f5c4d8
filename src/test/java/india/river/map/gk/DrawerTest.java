/*
 * Robolectric tests of MainActivity's drawer and toolbar menu. They cover the items that start
 * screens or a share chooser, the language picker that stores a code and restarts the app, and the
 * privacy screen with back handling while the drawer is open.
 */
package india.river.map.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import india.river.map.gk.common.activity.PersonalDetailActivity;
import india.river.map.gk.common.fragment.PrivacyFragment;
import india.river.map.gk.util.SharedPrefWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestSupport {

    private static final String STORE = "http://play.google.com/store/apps/details?id=india.river.map.gk";

    /**
     * Fires the menu item as the drawer would, then runs the main looper so the resulting screen
     * change or dialog takes effect.
     */
    private static void choose(MainActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static int texts(MainActivity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.size();
    }

    /**
     * Robolectric removes each start as it is returned, so successive calls read starts in order
     * and give null once none are left.
     */
    private static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeProfileShareAndMenuStartTheirScreens() {
        MainActivity activity = startMain();
        choose(activity, R.id.activity_nav_drawer_home);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        choose(activity, R.id.activity_nav_drawer_profile);
        assertEquals(PersonalDetailActivity.class.getName(), started(activity).getComponent().getClassName());

        // With no app that handles a plain-text send, share starts nothing. Once a handler is
        // registered, the same item opens a chooser whose wrapped intent's text ends with the
        // store link.
        choose(activity, R.id.nav_share);
        assertNull(started(activity));
        ResolveInfo sharer = new ResolveInfo();
        sharer.activityInfo = new ActivityInfo();
        sharer.activityInfo.packageName = "org.example.share";
        sharer.activityInfo.name = "ShareActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
            new Intent(Intent.ACTION_SEND).setType("text/plain"), sharer);
        choose(activity, R.id.nav_share);
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        // The toolbar's settings item opens the store link directly.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(STORE, started(activity).getDataString());
    }

    @Test
    public void languagePickerRestartsInChosenLanguage() {
        MainActivity activity = startMain();
        String[] codes = {"gu", "hi", "en"};
        // Picks position 2 (en) and then 1 (hi), reopening the picker each time; the stored code
        // follows each pick.
        for (int item : new int[]{2, 1}) {
            choose(activity, R.id.activity_nav_drawer_tools);
            AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(3, picker.getListView().getCount());
            picker.getListView().performItemClick(null, item, item);
            idle();
            assertEquals(codes[item], SharedPrefWrapper.getLocaleLanguageCode());
        }
        // Exactly one restart is recorded over both picks, and it carries the new-task and
        // clear-task flags.
        Intent restart = started(activity);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertNull(started(activity));

        // A freshly started activity shows the second dashboard row's title in Hindi, the last
        // language picked.
        MainActivity restarted = startMain();
        View item = row((RecyclerView) restarted.findViewById(R.id.dashborad_rv), 1);
        assertEquals("नदी मानचित्र पर क्विज़",
            ((TextView) item.findViewById(R.id.tv_title_row_dashboard_item)).getText().toString());
    }

    @Test
    public void privacyPolicyBackClosingDrawerFirstAndFab() {
        MainActivity activity = startMain();
        choose(activity, R.id.nav_privacy_policy);
        assertTrue(shown(activity) instanceof PrivacyFragment);
        assertEquals(1, texts(activity, activity.getString(R.string.privacy_policy_text)));

        // While the drawer is open, back leaves the privacy screen in place. Once the drawer is
        // closed, back leaves it.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof PrivacyFragment);
        drawer.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertFalse(shown(activity) instanceof PrivacyFragment);

        // The floating button shows a view with its placeholder text once the looper runs.
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(1, texts(activity, "Replace with your own action"));
    }
}
