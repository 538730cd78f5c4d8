/*
 * Exercises MainActivity's app-version check. serveVersion writes a config holding one app's entry
 * to a temporary file and passes it to startBackend. Each test then starts MainActivity and reads
 * the outcome from dialogs, the navigation menu and SharedPrefWrapper. The cases are a forced
 * update, the stored update kind for several versions, a check not yet due that shows the stored
 * result, and a config lacking this app.
 */
package india.river.map.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import india.river.map.gk.util.SharedPrefWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest extends AppTestSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void serveVersion(String app, String version) throws Exception {
        Path config = folder.newFile().toPath();
        // The entry holds the latest version, the More apps link and title, and an update
        // interval; the backend returns only the entry named by the request's app.
        Files.write(config, ("{\"" + app + "\": {\"latestVersion\": \"" + version + "\", \"appStoreUrl\": "
            + "\"https://store.example/river-apps\", \"appName\": \"More river apps\", \"updateInterval\": 3600000}}")
            .getBytes(StandardCharsets.UTF_8));
        startBackend(config);
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void newerMajorVersionForcesUpdateAndYesOpensStore() throws Exception {
        // riverMap is the key the app asks for; the last test serves a config without it.
        serveVersion("riverMap", "2.0");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.new_version), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // A forced update hides the negative button and marks the check as done.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(SharedPrefWrapper.isUpdateCheckDue());
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        assertEquals("More river apps", navigation.getMenu().findItem(R.id.nav_more_apps).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Yes opens the app's own store page, unlike More apps below, which uses the configured
        // appStoreUrl.
        assertEquals("http://play.google.com/store/apps/details?id=india.river.map.gk", store.getDataString());

        // More apps opens the configured store link.
        navigation.getMenu().performIdentifierAction(R.id.nav_more_apps, 0);
        assertEquals("https://store.example/river-apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void compareAppVersionStoresUpdateKind() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setAccessible lets the test call the method whatever its access.
        Method compare = MainActivity.class.getDeclaredMethod("compareAppVersion", String.class);
        compare.setAccessible(true);
        // Pairs of served version and expected stored kind: 3.0 gives 2, 1.5 gives 1, and 1.0, 0.9
        // and a non-number give -1.
        String[][] cases = {{"3.0", "2"}, {"1.5", "1"}, {"1.0", "-1"}, {"0.9", "-1"}, {"new", "-1"}};
        for (String[] c : cases) {
            compare.invoke(activity, c[0]);
            // The served version is the failure message.
            assertEquals(c[0], Integer.parseInt(c[1]), SharedPrefWrapper.getForcefulUpdate());
        }
    }

    @Test
    public void checkNotDueShowsStoredSuggestionWithoutCall() throws Exception {
        long next = System.currentTimeMillis() + 3600000;
        // A next-check time an hour ahead makes the check not due, so the stored kind 1 is shown
        // at once without a call: update_available, with a negative button.
        SharedPrefWrapper.setUpdateCheckTime(next);
        SharedPrefWrapper.setForcefulUpdate(1);
        Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.update_available), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        settle();
        assertEquals(1, SharedPrefWrapper.getForcefulUpdate());
        // Read straight from the preferences file, under the key as the app spells it, to show
        // that the time was not moved.
        assertEquals(next, RuntimeEnvironment.getApplication().getSharedPreferences("default_settings", 0)
            .getLong("timeToCheckAppVesionAgain", 0));
    }

    @Test
    public void unknownAppFailsAndLeavesCheckDue() throws Exception {
        // The backend answers 404 for riverMap here, so no dialog appears and the check stays due.
        serveVersion("otherApp", "2.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        assertTrue(SharedPrefWrapper.isUpdateCheckDue());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
