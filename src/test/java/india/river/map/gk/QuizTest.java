/*
 * Robolectric tests of a quiz, from the dashboard's rivers list through its result screen. They
 * cover how answers are marked, stored and counted, the move to the next question, and the retry
 * prompt for a quiz tried before. They also cover the rate-app prompt over several launches and
 * hints that cost a reward credit or a video. openGangaQuiz opens quiz 1 as a user would and keeps
 * the activity in a field for later assertions. page lays out the question list so the wanted page
 * is bound, and answer taps an option and then advances the looper by the stored question switch
 * interval.
 */
package india.river.map.gk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import india.river.map.gk.data.QuizQuestion;
import india.river.map.gk.data.QuizSet;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.home.RiversFragment;
import india.river.map.gk.quiz.HintFragment;
import india.river.map.gk.quiz.QuizFragment;
import india.river.map.gk.quiz.QuizResultFragment;
import india.river.map.gk.util.SharedPrefWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTestSupport {

    /**
     * Index 0 is unused, so option numbers 1 to 4 index the four answer views directly.
     */
    private static final int[] OPTIONS = {0, R.id.tv_first_ans, R.id.tv_second_ans, R.id.tv_third_ans, R.id.tv_fourth_ans};
    /** The right options of the Ganga quiz (quiz 1), question by question. */
    private static final int[] GANGA_ANSWERS = {2, 3, 4, 1, 2};

    private MainActivity activity;

    private View openGangaQuiz() {
        activity = startMain();
        row((RecyclerView) activity.findViewById(R.id.dashborad_rv), 1).performClick();
        row((RecyclerView) shown(activity).getView().findViewById(R.id.rv_current_gk), 2).performClick();
        assertTrue(shown(activity) instanceof QuizFragment);
        return shown(activity).getView();
    }

    /** The question's page as the list shows it (its taps post to the attached view). */
    private static View page(View quiz, int question) {
        RecyclerView list = quiz.findViewById(R.id.rv_quiz);
        list.scrollToPosition(question);
        // Measuring and laying out at a fixed 480 by 640 makes the list bind the scrolled-to page,
        // which findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 640);
        return list.findViewHolderForAdapterPosition(question).itemView;
    }

    private static void answer(View quiz, int question, int option) {
        page(quiz, question).findViewById(OPTIONS[option]).performClick();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(SharedPrefWrapper.getQuestionSwitchInterval()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The drawable resource the view's background was inflated from, which tells right, wrong and
     * plain options apart.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void quizMarksAnswersStoresThemAndMovesOn() {
        View quiz = openGangaQuiz();
        // A question with the same id but on day 9 checks that storing an answer for day 1 leaves
        // it untouched.
        QuizQuestion sameIdOtherDay = new QuizQuestion();
        sameIdOtherDay.setQuestionId(101);
        sameIdOtherDay.setDayId(9);
        DatabaseWrapper.getInstance().insertQuestion(sameIdOtherDay);
        // After one second of looper time, the timer reads 60 and the quiz is on the first of five
        // questions.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals("60", text(quiz, R.id.tv_timer));
        assertEquals("1/5", text(quiz, R.id.tv_ques_number));

        View first = page(quiz, 0);
        // Option 2 is right for the first question. It takes the right-answer background and is
        // stored as the user answer. Two seconds later the quiz moves to question 2 and the left
        // arrow shows.
        first.findViewById(OPTIONS[2]).performClick();
        assertEquals(R.drawable.rounded_rectangle_right_answer, background(first.findViewById(OPTIONS[2])));
        assertEquals(2, DatabaseWrapper.getInstance().getQuestionsByDay(1).get(0).getUserAnswer());
        assertEquals(0, DatabaseWrapper.getInstance().getQuestionsByDay(9).get(0).getUserAnswer());
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertEquals("2/5", text(quiz, R.id.tv_ques_number));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.iv_left).getVisibility());

        View second = page(quiz, 1);
        // A wrong pick marks itself wrong, marks option 3 as right and shows the mask. The later
        // tap on option 3 is not stored, since the stored answer stays 1 and the page does not
        // advance.
        second.findViewById(OPTIONS[1]).performClick();
        assertEquals(R.drawable.rounded_rectangle_wrong_answer, background(second.findViewById(OPTIONS[1])));
        assertEquals(R.drawable.rounded_rectangle_right_answer, background(second.findViewById(OPTIONS[3])));
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_mask).getVisibility());
        second.findViewById(OPTIONS[3]).performClick();
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
        assertEquals(1, DatabaseWrapper.getInstance().getQuestionsByDay(1).get(1).getUserAnswer());
        assertEquals("2/5", text(quiz, R.id.tv_ques_number));

        // The arrows move between questions directly.
        quiz.findViewById(R.id.iv_right).performClick();
        assertEquals("3/5", text(quiz, R.id.tv_ques_number));
        quiz.findViewById(R.id.iv_left).performClick();
        assertEquals("2/5", text(quiz, R.id.tv_ques_number));
    }

    @Test
    public void lastQuestionShowsScoredResultThatSharesAndGoesOn() {
        View quiz = openGangaQuiz();
        // Answers questions 1, 3 and 5 right and question 2 wrong, and skips question 4. The right
        // arrow is needed after the wrong answer, which does not move on, and again for the skip.
        // That leaves 3 right out of 4 answered: 75%, 30 answer points and a bonus between 6 and
        // 9.
        answer(quiz, 0, GANGA_ANSWERS[0]);
        answer(quiz, 1, 1);
        quiz.findViewById(R.id.iv_right).performClick();
        answer(quiz, 2, GANGA_ANSWERS[2]);
        quiz.findViewById(R.id.iv_right).performClick();
        answer(quiz, 4, GANGA_ANSWERS[4]);

        View result = shown(activity).getView();
        assertTrue(shown(activity) instanceof QuizResultFragment);
        assertEquals("75%", text(result, R.id.tv_quiz_result_percentage));
        assertEquals(75, ((ProgressBar) result.findViewById(R.id.progressBar)).getProgress());
        assertEquals(activity.getString(R.string.statisfactory_result), text(result, R.id.tv_quiz_result_msg));
        assertEquals("30", text(result, R.id.tv_answer_points));
        int bonus = Integer.parseInt(text(result, R.id.tv_time_bonus));
        // Each right answer adds the seconds left on the timer / 20 (59 or 60 s left here).
        assertTrue(String.valueOf(bonus), bonus >= 3 * 2 && bonus <= 3 * 3);
        assertEquals(String.valueOf(30 + bonus), text(result, R.id.tv_total_points));
        QuizSet stored = DatabaseWrapper.getInstance().getQuizById(1);
        assertEquals(3, stored.getCorrectlySolved());
        assertEquals(1, stored.getWrongSolved());
        // A dialog is also showing over the result.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        result.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Scored 75%"));
        // Next returns to the rivers list, where the quiz row now reads 3 of 4 solved.
        result.findViewById(R.id.tv_next).performClick();
        RecyclerView list = shown(activity).getView().findViewById(R.id.rv_current_gk);
        assertEquals("3/4", text(row(list, 2), R.id.tv_no_of_solved_ques));
    }

    @Test
    public void leavingWithoutAnswersStoresZeroCounts() {
        openGangaQuiz();
        // Leaving a quiz unanswered still stores its counts, both zero.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof RiversFragment);
        QuizSet stored = DatabaseWrapper.getInstance().getQuizById(1);
        assertEquals(0, stored.getCorrectlySolved() + stored.getWrongSolved());
    }

    @Test
    public void retryDialogYesClearsEarlierAnswersAndNoKeepsThem() {
        // Runs the same setup twice in one test, answering No and then Yes. A stored wrong answer
        // to question 101 and a wrong count of 1 make opening the quiz ask to re-attempt.
        for (int choice : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            activity = startMain();
            DatabaseWrapper.getInstance().updateUserAnswer(101, 1, 1);
            QuizSet tried = DatabaseWrapper.getInstance().getQuizById(1);
            tried.setWrongSolved(1);
            DatabaseWrapper.getInstance().insertQuiz(tried);
            activity.getNavigator().replaceFragment(QuizFragment.newInstance(tried));
            View quiz = shown(activity).getView();

            AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.re_attempt_quiz), text(retry.getWindow().getDecorView(), android.R.id.message));
            retry.getButton(choice).performClick();
            idle();
            // No keeps the earlier answer shown as wrong on option 1, while Yes clears it back to
            // the plain option background.
            int option = choice == DialogInterface.BUTTON_NEGATIVE
                ? R.drawable.rounded_rectangle_wrong_answer : R.drawable.rounded_rectangle_answer;
            assertEquals(option, background(page(quiz, 0).findViewById(OPTIONS[1])));
        }
    }

    @Test
    public void rateDialogFromThirdSessionLaterAndNoCloseYesRecordsAndOpensStore() {
        // The first two launches show no dialog, and each of the next three shows the rate prompt.
        // Items 1 and 2 close it without recording, and item 0 records the rating and opens the
        // store page.
        startMain();
        startMain();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        for (int item : new int[]{1, 2, 0}) {
            MainActivity activity = startMain();
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.getListView().performItemClick(null, item, item);
            idle();
            assertFalse(rate.isShowing());
            assertEquals(item == 0, SharedPrefWrapper.isUserRatedApp());
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(item == 0, store != null && store.getDataString().endsWith("id=india.river.map.gk"));
        }
        // Once the app is rated, a further launch shows no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        startMain();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void hintWithoutCreditsOffersVideoThenShowsHint() {
        // With no reward credit, the hint asks to watch a video. Accepting opens the hint for
        // question one, and the stored credit count reads -1 afterwards.
        View quiz = openGangaQuiz();
        page(quiz, 0).findViewById(R.id.iv_hint).performClick();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Watch a video to get a hint?", text(offer.getWindow().getDecorView(), android.R.id.message));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        View hint = shown(activity).getView();
        assertTrue(shown(activity) instanceof HintFragment);
        assertTrue(text(hint, R.id.tv_hint_text).contains("Gaumukh"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_back).getVisibility());
        assertEquals(-1, SharedPrefWrapper.getRewardItems());
    }

    @Test
    public void hintWithCreditOpensAtOnceAndUsesIt() {
        View quiz = openGangaQuiz();
        // One credit opens the hint at once, with no new dialog, and the credit is used up.
        SharedPrefWrapper.addRewardItems(1);
        int dialogs = ShadowDialog.getShownDialogs().size();
        page(quiz, 1).findViewById(R.id.iv_hint).performClick();
        assertTrue(shown(activity) instanceof HintFragment);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(0, SharedPrefWrapper.getRewardItems());
    }
}
