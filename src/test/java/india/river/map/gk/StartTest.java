/*
 * Starts MainActivity as on a first launch, checks the dashboard list and the three seeded
 * quizzes, then checks that no database cursor was left open.
 */
package india.river.map.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import india.river.map.gk.database.DatabaseWrapper;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void firstStartShowsDashboardAndSeedsQuizzes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        RecyclerView dashboard = activity.findViewById(R.id.dashborad_rv);
        assertEquals(4, dashboard.getAdapter().getItemCount());
        for (int quiz = 1; quiz <= 3; quiz++) {
            assertEquals(quiz, DatabaseWrapper.getInstance().getQuizById(quiz).getId());
            // Each of quizzes 1 to 3 must exist under its own id and have five questions stored
            // for the day with that number.
            assertEquals(5, DatabaseWrapper.getInstance().getQuestionsByDay(quiz).size());
        }
        // The lookups close their cursors: none is left for the garbage collector to report.
        List<String> unreleased = new ArrayList<>();
        CloseGuard.setReporter((message, allocationSite) -> unreleased.add(message));
        // Collection followed by finalization lets CloseGuard report any cursor dropped while
        // still open; gc is only a request, so a leak can go unseen.
        System.gc();
        System.runFinalization();
        assertTrue(unreleased.toString(), unreleased.isEmpty());
    }
}
