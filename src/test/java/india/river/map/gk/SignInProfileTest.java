/*
 * Drives the login, main and personal-detail screens under Robolectric against the backend
 * replacement held by AppTestSupport. For each flow it checks what reaches backend.users(), what
 * SharedPrefWrapper keeps and what the screens show. signIn moves the main looper so the login
 * screen starts its sign-in request, startedMain drains the started-activity queue looking for
 * MainActivity, and header reads the drawer's header. Each test notes backend.users().size()
 * before acting, so the body it then reads at that index is the first one this flow posted.
 */
package india.river.map.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import india.river.map.gk.common.activity.LoginAcitivity;
import india.river.map.gk.common.activity.PersonalDetailActivity;
import india.river.map.gk.util.SharedPrefWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignInProfileTest extends AppTestSupport {

    /** Starts sign-in as the header button does and returns the request made for the sign-in screen. */
    private static ShadowActivity.IntentForResult signIn(LoginAcitivity login) {
        // Moves the main looper's clock 1.5 s ahead so that work the login screen posted with a
        // delay of up to that long runs; with a longer delay there is no request yet, and the next
        // line fails on null.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1500));
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Pins the login screen's request code; receiveResult finds this request by its intent and
        // hands that code back to the screen.
        assertEquals(1001, request.requestCode);
        return request;
    }

    private static boolean startedMain(Activity activity) {
        // Takes started intents off the queue one at a time until it is empty or MainActivity
        // turns up, so the queue is consumed and a later call sees only newer starts.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // An intent with no component, such as an implicit one, is skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static View header(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
    }

    @Test
    public void signInPostsAndStoresUserAndHeaderShowsIt() throws Exception {
        int posted = backend.users().size();
        LoginAcitivity login = Robolectric.buildActivity(LoginAcitivity.class,
            new Intent().putExtra("loginCliked", true)).setup().get();
        ShadowActivity.IntentForResult request = signIn(login);
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("id", "42")
            .putExtra("email", "asha@example.com").putExtra("givenName", "Asha").putExtra("familyName", "Rao"));
        waitFor(() -> SharedPrefWrapper.getUser() != null);

        assertTrue(backend.users().get(posted).contains("asha@example.com"));
        assertTrue(startedMain(login));
        // A fresh MainActivity reads the stored user, so its header must show the name and email
        // and hide the sign-in button.
        View header = header(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Asha", ((TextView) header.findViewById(R.id.nav_header_main_tv_name)).getText().toString());
        assertEquals("asha@example.com", ((TextView) header.findViewById(R.id.nav_header_main_tv_email_id)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.btn_gmail_login).getVisibility());
    }

    @Test
    public void headerButtonSignsInAndResultWithoutAccountStoresNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The header button must open LoginAcitivity with loginCliked set, the same extra that the
        // first test passes by hand.
        header(main).findViewById(R.id.btn_gmail_login).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("loginCliked", false));

        int posted = backend.users().size();
        ActivityController<LoginAcitivity> controller = Robolectric.buildActivity(LoginAcitivity.class, intent).setup();
        LoginAcitivity login = controller.get();
        ShadowActivity.IntentForResult request = signIn(login);
        // Stops the login screen before the result arrives and restarts it afterwards, as when the
        // sign-in screen covers it, so the cancel is handled across that lifecycle.
        controller.pause().stop();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        controller.restart().start().resume();
        settle();
        assertNull(SharedPrefWrapper.getUser());
        assertEquals(posted, backend.users().size());
        assertFalse(startedMain(login));
        // Clears the queue and runs the delay again: resuming must not start a second sign-in
        // request.
        shadowOf(login).clearNextStartedActivities();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void profileSaveStoresAndPostsAndEditUnlocks() throws Exception {
        // As the assertions below show, title fills the name field and address fills the date of
        // birth.
        SharedPrefWrapper.setUser("{\"title\":\"Asha\",\"website\":\"asha@example.com\",\"address\":\"1-2-1990\"}");
        ActivityController<PersonalDetailActivity> controller = Robolectric.buildActivity(PersonalDetailActivity.class).setup();
        // A recreated screen (as on rotation) keeps one form, the one that the toolbar reaches.
        controller.recreate();
        PersonalDetailActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("1-2-1990", ((TextView) activity.findViewById(R.id.til_dob)).getText().toString());
        TextView name = activity.findViewById(R.id.name);
        TextView save = activity.findViewById(R.id.toolbar_tv_save);
        assertEquals(activity.getString(R.string.personal_details),
            ((TextView) activity.findViewById(R.id.tv_custom_title)).getText().toString());
        assertEquals("Asha", name.getText().toString());
        assertFalse(activity.findViewById(R.id.email).isEnabled());

        ((TextView) activity.findViewById(R.id.city)).setText("Patna");
        activity.findViewById(R.id.female_rb).performClick();
        activity.findViewById(R.id.til_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0 here, so 2 is March, and the field shows 5-3-2001: day, month from
        // 1, year.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5-3-2001", ((TextView) activity.findViewById(R.id.til_dob)).getText().toString());

        int posted = backend.users().size();
        // Sets the label to save so the click takes the save path whatever label the screen
        // started with; afterwards it reads edit, and a second click unlocks the name.
        save.setText(activity.getString(R.string.save));
        save.performClick();
        waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        String user = backend.users().get(posted);
        assertTrue(user, user.contains("Patna") && user.contains("5-3-2001") && user.contains("Female"));
        // The stored user is the exact body that was posted.
        assertEquals(user, SharedPrefWrapper.getUser());
        assertFalse(name.isEnabled());
        assertEquals(activity.getString(R.string.edit), save.getText().toString());

        save.performClick();
        assertTrue(name.isEnabled());
    }
}
