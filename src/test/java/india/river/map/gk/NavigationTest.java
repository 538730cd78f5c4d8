/*
 * Robolectric tests of the screens reached from the dashboard. They check which fragment each item
 * opens and on which picks an interstitial is tried, the expandable list of rivers and dams, and
 * the rivers list with its map cards and quizzes. They also check a map image fetched over HTTP.
 * The back helper also checks that back returns to the dashboard.
 */
package india.river.map.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import india.river.map.gk.common.fragment.DashboardFragment;
import india.river.map.gk.dams.DamsDetailsFragment;
import india.river.map.gk.data.MapItem;
import india.river.map.gk.home.RiversFragment;
import india.river.map.gk.quiz.QuizFragment;
import india.river.map.gk.river.RiverFragment;
import india.river.map.gk.river.RiverInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestSupport {

    /** Picks a dashboard item; returns whether an interstitial was tried (its loading dialog showed). */
    private static boolean pick(MainActivity activity, int item) {
        // Compares the counts before and after the click, so any dialog shown during the pick
        // counts, not only the loading one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        row((RecyclerView) activity.findViewById(R.id.dashborad_rv), item).performClick();
        return ShadowDialog.getShownDialogs().size() > dialogs;
    }

    private static void back(MainActivity activity) {
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof DashboardFragment);
    }

    @Test
    public void dashboardItemsOpenTheirScreensWithAdOnEveryOtherPick() {
        // Four picks in a row: the first and fourth try an ad, and the second and third do not.
        MainActivity activity = startMain();
        assertTrue(pick(activity, 0));
        assertTrue(shown(activity) instanceof DamsDetailsFragment);
        back(activity);

        assertFalse(pick(activity, 2));
        assertTrue(shown(activity) instanceof RiverFragment);
        // The map screen turns on full-screen mode for the activity's window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        back(activity);

        assertFalse(pick(activity, 1));
        assertTrue(shown(activity) instanceof RiversFragment);
        back(activity);

        assertTrue(pick(activity, 3));
        assertTrue(shown(activity) instanceof RiverFragment);
    }

    @Test
    public void riverExpandsToItsDamsAndCollapses() {
        MainActivity activity = startMain();
        pick(activity, 0);
        RecyclerView rivers = shown(activity).getView().findViewById(R.id.rv_dams_info);
        int count = rivers.getAdapter().getItemCount();
        assertEquals("Ganga", ((TextView) row(rivers, 0).findViewById(android.R.id.text1)).getText().toString());

        // Ganga is the first row. Tapping it inserts its three dams right after it, with Tehri Dam
        // first, and tapping it again removes them.
        row(rivers, 0).performClick();
        assertEquals(count + 3, rivers.getAdapter().getItemCount());
        assertEquals("Tehri Dam", ((TextView) row(rivers, 1).findViewById(android.R.id.text1)).getText().toString());
        row(rivers, 0).performClick();
        assertEquals(count, rivers.getAdapter().getItemCount());
    }

    @Test
    public void riversListShowsQuizzesAndOpensMapInfoAndQuiz() {
        MainActivity activity = startMain();
        pick(activity, 1);
        RecyclerView list = shown(activity).getView().findViewById(R.id.rv_current_gk);
        // Row 0 holds two map cards, the first opening the map and the second the facts. Row 2 is
        // the Ganga quiz, with a question count of five.
        assertEquals(activity.getString(R.string.ganga_river_map),
            ((TextView) row(list, 0).findViewById(R.id.tv_map_card_title)).getText().toString());
        assertEquals("Ganga Quiz", ((TextView) row(list, 2).findViewById(R.id.tv_quiz_title)).getText().toString());
        assertEquals("5", ((TextView) row(list, 2).findViewById(R.id.tv_no_of_solved_ques)).getText().toString());

        row(list, 0).findViewById(R.id.first_map_card).performClick();
        assertTrue(shown(activity) instanceof RiverFragment);
        // The list is looked up again from the fragment shown after back, rather than reusing the
        // earlier view.
        activity.onBackPressed();
        list = shown(activity).getView().findViewById(R.id.rv_current_gk);

        row(list, 0).findViewById(R.id.second_map_card).performClick();
        assertTrue(shown(activity) instanceof RiverInfoFragment);
        RecyclerView facts = shown(activity).getView().findViewById(R.id.rv_river_info);
        // The first row of the Ganga facts mentions Gangotri.
        assertTrue(((TextView) row(facts, 0).findViewById(R.id.tv_title_level_info_type_two)).getText().toString().contains("Gangotri"));
        activity.onBackPressed();
        list = shown(activity).getView().findViewById(R.id.rv_current_gk);

        // Row 6 of the rivers list opens a quiz.
        row(list, 6).performClick();
        assertTrue(shown(activity) instanceof QuizFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapShowsImageFromServer() throws Exception {
        // Serves a 40 by 30 PNG from a local HTTP server on a free port. Every path gets the same
        // image, so the path in the URL does not matter.
        Bitmap map = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        map.eraseColor(0xff2060c0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        map.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer images = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        images.start();
        try {
            MainActivity activity = startMain();
            String url = "http://localhost:" + images.getAddress().getPort() + "/maps/ganga.png";
            activity.getNavigator().replaceFragment(RiverFragment.newInstance(new MapItem(0, "Ganga", url, null)));
            ImageView image = shown(activity).getView().findViewById(R.id.iv_river_map);
            // The image is loaded off the main thread and posted back, so the main looper runs
            // until the view has a drawable. Its size must match the served bitmap.
            waitFor(() -> image.getDrawable() != null);
            Bitmap shownMap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(40, shownMap.getWidth());
            assertEquals(30, shownMap.getHeight());
        } finally {
            // The server is stopped even when an assertion fails.
            images.stop(0);
        }
    }
}
