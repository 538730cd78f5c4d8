/*
 * Runs a timed quiz over QuizQuestion rows loaded from DatabaseWrapper, one question per page in a
 * horizontal RecyclerView that moves only under program control. The adapter calls back through
 * PositionListener and ViewEventListener. onPositionSelected checks the question at that position,
 * adds a time bonus and moves on after a correct answer, and ends the quiz on the last one. A hint
 * click runs the reward-credit and rewarded-video flow before opening HintFragment. The QuizTimer
 * restarts on each correct answer or arrow move, and its time left feeds the bonus; finishQuiz
 * fills the Score, writes the counts back to the quiz row and the Score goes to
 * QuizResultFragment.
 */
package india.river.map.gk.quiz;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.base.view.LoadingDialog;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.listener.ViewEventListener;
import india.river.map.gk.home.adapter.QuestionAdapter;
import india.river.map.gk.callback.PositionListener;
import india.river.map.gk.data.QuizQuestion;
import india.river.map.gk.data.QuizSet;
import india.river.map.gk.data.Score;
import india.river.map.gk.util.CommonUtils;
import india.river.map.gk.util.SharedPrefWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one timed quiz. A question counts as correct when its user answer equals its answer, and 0
 * marks it unanswered.
 */
public class QuizFragment extends BaseFragment implements View.OnClickListener, RewardedVideoAdListener,PositionListener,ViewEventListener {
    private final String TAG = "QuizFragment";
    /**
     * 61 000 ms in total; onTick truncates to whole seconds, so a first tick just under 61 000 ms
     * shows 60.
     */
    private final int timerDuration = 60 * 1000 + 1000;
    private final int timerInterval = 1000;
    /**
     * finishQuiz multiplies the correct count by this, so 7 correct answers give 70 points.
     */
    private final int pointsPerQuestion = 10;

    private TextView timerText;
    private TextView questionNumberText;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Set from the loaded question count and used only for the "n/total" label.
     */
    private int totalQuestions;
    private boolean resumed = true;

    private RecyclerView recyclerView;
    /**
     * Index of the page on screen; arrows and correct answers move it by one, and as a field it
     * outlives a re-created view.
     */
    private int currentPosition = 0;
    private QuestionAdapter adapter;


    private List<QuizQuestion> questions;
    /**
     * Stays null until the arguments are decoded, so a re-created view does not reload the
     * questions or reset the answers.
     */
    private QuizSet quiz = null;
    /**
     * Created once in onCreate; onPositionSelected adds to its time bonus and finishQuiz sets its
     * points and percentage.
     */
    private Score score;
    private QuizTimer timer;
    /**
     * Cleared when a rewarded ad fails to load; while it is false, a hint is given without a
     * video.
     */
    private boolean adAvailable = true;

    private RewardedVideoAd rewardedAd;
    /**
     * Question whose hint was asked for; set in onViewEvent and read later by showAnswer and
     * showAnswerIfAllowed, possibly after an ad callback.
     */
    private int currentIndex;

    public static QuizFragment newInstance(QuizSet quiz) {

        Bundle args = new Bundle();
        // Only the quiz id is used after decoding; loadQuiz then reads the questions and the quiz
        // row from the database.
        args.putString("quizGsonString", App.gson.toJson(quiz));

        QuizFragment quizFragment = new QuizFragment();
        quizFragment.setArguments(args);

        return quizFragment;
    }

    public QuizFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quiz;
    }

    private void startTimer(TextView timeTextView) {

        // A new timer is made on each initViews; onDestroyView cancels the current one, so a
        // re-created view does not leave an old one ticking.
        timer = new QuizTimer(timerDuration, timerInterval, timeTextView);
        timer.start();
    }

    private void initAdapter() {
        adapter = new QuestionAdapter();
        adapter.setQuizCallback(this);
        adapter.setListener(this);

        // Empty until loadQuiz replaces it, so callbacks before loading see zero questions.
        questions = new ArrayList<>();
    }

    @Override
    public void initViews(View view) {

        App.getInstance().trackScreen("QuizFragment");

        // getActivity() or getSupportActionBar() can be null; the NullPointerException is logged
        // and reported, and setup goes on.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        } catch (NullPointerException e) {
            App.getInstance().logException(e);

            Logger.error(TAG, e.getMessage());
            Crashlytics.log(11, TAG, e.getMessage());
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            String quizGsonString = bundle.getString("quizGsonString", null);
            // The quiz == null guard makes loading happen only once for this fragment instance.
            if (quizGsonString != null && quiz == null) {
                quiz = App.gson.fromJson(quizGsonString, QuizSet.class);
                loadQuiz(quiz.getId());
            }
        }

        timerText = view.findViewById(R.id.tv_timer);
        startTimer(timerText);

        recyclerView = view.findViewById(R.id.rv_quiz);

        // Swiping is disabled; questions are changed only through the arrows and answers
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        questionNumberText = view.findViewById(R.id.tv_ques_number);

        leftArrow = view.findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(this);
        // Only the left arrow is set here; the right arrow keeps its layout visibility until
        // updateArrows runs.
        if (currentPosition == 0)
            leftArrow.setVisibility(View.INVISIBLE);

        rightArrow = view.findViewById(R.id.iv_right);
        rightArrow.setOnClickListener(this);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Keeps each page snapped to one whole question.
        snapHelper.attachToRecyclerView(recyclerView);

        updateQuestionNumber(currentPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        score = new Score();

        // This fragment stays the listener until onDestroy clears it, unless offerHint swaps in
        // its own listener.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(getContext());
        rewardedAd.setRewardedVideoAdListener(this);

        // A video is preloaded only when no hint credits are left, since with credits offerHint
        // never shows one.
        if (SharedPrefWrapper.getRewardItems() <= 0) {
            rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                    new AdRequest.Builder().build());
        }
    }

    /**
     * There is no bound check here: the right arrow is hidden on the last page, and
     * onPositionSelected ends the quiz there instead of advancing.
     */
    private void advanceIndex() {
        currentPosition++;
        recyclerView.scrollToPosition(currentPosition);
        updateQuestionNumber(currentPosition);
    }

    private void retreatIndex() {
        currentPosition--;
        recyclerView.scrollToPosition(currentPosition);
        updateQuestionNumber(currentPosition);
    }

    /**
     * With 10 questions, position 0 hides the left arrow and position 9 hides the right one.
     */
    private void updateArrows() {
        if (currentPosition <= 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }

        if (currentPosition >= questions.size() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewEvent(View view, int position, int data) {
        // Only hint clicks are handled; the data argument is not used.
        if (view.getId() == R.id.iv_hint) {
            App.getInstance().trackEvent("hintClicked", questions.get(position).getQuestion(), ""+position);

            // Kept in a field because the hint may open only after an asynchronous ad callback.
            currentIndex = position;
            offerHint();
        }
    }

    @Override
    public void onPositionSelected(int position) {
        // Runs before any move, so after a correct answer the second updateArrows call refreshes
        // the arrows for the new page.
        updateArrows();

        if (questions != null) {
            // A correct answer adds a bonus from the time left on the timer
            if (questions.get(position).getUserAnswer() == questions.get(position).getAnswer()) {
                // The time left is read before restartTimer: 45 000 ms left adds 45000 / 20000 =
                // 2 points.
                score.setTimeBonus((int) (score.getTimeBonus() + timer.getRemainingMillis() / 20000));
                // Restarting gives the next question the full duration; under 20 000 ms left adds
                // no bonus.
                restartTimer();
            }

            // The last question always ends the quiz, whether its answer is right or wrong.
            if (position == questions.size() - 1) {
                finishQuiz();
                if (getNavigator() != null) {
                    getNavigator().replaceFragment(QuizResultFragment.newInstance(score));
                }
            } else if (questions.get(position).getUserAnswer() == questions.get(position).getAnswer()) {
                advanceIndex();
                updateArrows();
            } else {
                // A wrong answer stops the clock and stays on the question; an arrow click
                // restarts the clock through goNext or goBack.
                timer.cancel();
            }
        }
    }

    private void finishQuiz() {
        int correctAnswers = 0;
        int wrongAnswers = 0;
        // Unanswered questions (0) are not counted
        for (QuizQuestion question : questions) {
            if (question.getUserAnswer() != 0) {
                if (question.getUserAnswer() == question.getAnswer())
                    correctAnswers++;
                else
                    wrongAnswers++;
            }
        }
        score.setCorrect(correctAnswers * pointsPerQuestion);
        // Percentage of answered questions: 7 correct and 3 wrong give 7 / 10 * 100 = 70. With
        // nothing answered, 0.0 / 0.0 is NaN and the int cast gives 0.
        score.setTotal((int) (((double) correctAnswers / (double) (correctAnswers + wrongAnswers)) * 100));

        // The stored counts are overwritten on each call, and onPause calls this too, so leaving
        // mid-quiz saves a partial result that loadQuiz later treats as an attempt.
        quiz.setCorrectlySolved(correctAnswers);
        quiz.setWrongSolved(wrongAnswers);
        DatabaseWrapper.getInstance().insertQuiz(quiz);
    }

    /**
     * Shown when the quiz row already has results: Yes clears every answer, and No leaves the
     * answers loaded from the database in place.
     */
    private void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(ResourceHelper.getInstance().getString(R.string.re_attempt_quiz));
        builder.setCancelable(true);
        builder.setPositiveButton(ResourceHelper.getInstance().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        App.getInstance().trackEvent("Re attmept quiz", "Yes", "");
                        dialog.cancel();
                        resetQuestions();
                    }
                });
        builder.setNegativeButton(ResourceHelper.getInstance().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        App.getInstance().trackEvent("Re attmept quiz", "No", "");
                        dialog.cancel();
                    }
                });
        Dialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Setting the user answer to 0 marks every question unanswered. The same list is handed to the adapter
     * again so it redraws.
     */
    private void resetQuestions() {
        for (QuizQuestion question : questions) {
            question.setUserAnswer(0);
        }

        adapter.setQuestions(questions);
    }

    private void restartTimer() {
        // CountDownTimer.start counts from the full duration again, so cancelling and then
        // starting resets the clock to 61 s.
        timer.cancel();
        timer.start();
    }

    private void offerHint() {

        // With credits left the hint opens at once; with none, the user is first asked to watch a
        // video.
        if (SharedPrefWrapper.getRewardItems() <= 0) {

            CommonUtils.showDialog(getContext(),
                    null,
                    "Watch a video to get a hint?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (adAvailable) {
                                if (rewardedAd.isLoaded()) {
                                    // A preloaded video reports its close to this fragment's
                                    // onRewardedVideoAdClosed.
                                    rewardedAd.show();
                                } else {
                                    LoadingDialog.show(getActivity());
                                    rewardedAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                                            new AdRequest.Builder().build());
                                    // This listener replaces the fragment's own, so from here on
                                    // its callbacks, not the fragment's, handle load, reward and
                                    // close.
                                    rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int errorCode) {
                                            LoadingDialog.dismiss();
                                            // If this load fails, the hint is given anyway through
                                            // showAnswer, which skips the credit check.
                                            showAnswer();
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            SharedPrefWrapper.addRewardItems(rewardItem.getAmount());
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdLoaded() {
                                            LoadingDialog.dismiss();
                                            adAvailable = true;
                                            if (rewardedAd.isLoaded()) {
                                                rewardedAd.show();
                                            }
                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // The hint opens only if onRewarded has raised the
                                            // credits; closing early shows the toast.
                                            showAnswerIfAllowed();
                                        }
                                    });
                                }
                            } else {
                                // adAvailable is false here, so showAnswerIfAllowed lets the hint
                                // through.
                                showAnswerIfAllowed();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, true, ResourceHelper.getInstance().getString(R.string.yes));
        } else {
            showAnswerIfAllowed();
        }
    }

    private void goNext() {
        // An arrow move also gives the new question a fresh timer.
        advanceIndex();
        updateArrows();
        restartTimer();
    }

    private void goBack() {
        retreatIndex();
        updateArrows();
        restartTimer();
    }

    private void showAnswer() {
        if (getNavigator() != null) {
            getNavigator().replaceFragment(HintFragment.newInstance(App.gson.toJson(questions.get(currentIndex).getHint())));
        }

        // Taking a credit at zero leaves -1, which the <= 0 checks still treat as no credit.
        SharedPrefWrapper.addRewardItems(-1);
    }

    /**
     * The hint is refused only while no credits are left and ads are still marked available;
     * otherwise it opens and one credit is taken.
     */
    private void showAnswerIfAllowed() {

            if ((SharedPrefWrapper.getRewardItems() <= 0 && adAvailable)) {
                Toast.makeText(getContext(), ResourceHelper.getInstance().getString(R.string.watch_full_video), Toast.LENGTH_SHORT).show();
            } else {
                if (getNavigator() != null) {
                    getNavigator().replaceFragment(HintFragment.newInstance(App.gson.toJson(questions.get(currentIndex).getHint())));
                }

                // One credit is spent for each hint opened this way.
                SharedPrefWrapper.addRewardItems(-1);
            }
    }

    private void updateQuestionNumber(int questionNumber) {
        // The integer addition runs first, so position 4 with 10 questions gives "5/10".
        String number = questionNumber + 1 + "/" + totalQuestions;
        if (questionNumberText != null)
            questionNumberText.setText(number);
    }

    private void loadQuiz(int quizId) {

        questions = DatabaseWrapper.getInstance().getQuestionsByDay(quizId );
        // The stored row replaces the decoded quiz, so its solved counts decide below whether to
        // offer a retry.
        quiz = DatabaseWrapper.getInstance().getQuizById(quizId);

        totalQuestions = questions.size();
        adapter.setQuestions(questions);

        // Any stored correct or wrong count means the quiz was attempted before.
        if (quiz.getCorrectlySolved() + quiz.getWrongSolved() != 0) {
            showRetryDialog();
        } else {
            // A first attempt starts with every answer cleared to 0.
            resetQuestions();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                goBack();
                break;
            case R.id.iv_right:
                goNext();
                break;
        }
    }

    /**
     * Counts down and keeps the time left from the latest tick for the bonus; remainingMillis is 0
     * until the first tick. onFinish does nothing, so at zero the label keeps its last value.
     */
    private class QuizTimer extends CountDownTimer {

        private TextView timerLabel;
        private long remainingMillis;

        private QuizTimer(long millisInFuture, long countDownInterval, TextView timerLabel) {
            super(millisInFuture, countDownInterval);
            this.timerLabel = timerLabel;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
            // The cast applies before the division, so 45 500 ms shows 45.
            timerLabel.setText(String.valueOf((int) millisUntilFinished / 1000));
        }

        public long getRemainingMillis() {
            return remainingMillis;
        }

        @Override
        public void onFinish() {
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        LoadingDialog.dismiss();
        // Once this is false, the next hint request is granted without a video.
        adAvailable = false;
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        adAvailable = true;
        LoadingDialog.dismiss();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        LoadingDialog.dismiss();

        // The hint opens here only if a reward has raised the credits; otherwise the toast asks
        // for the full video.
        showAnswerIfAllowed();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        SharedPrefWrapper.addRewardItems(rewardItem.getAmount());
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;

        // Saves the current counts each time the fragment pauses, including when
        // QuizResultFragment replaces it after the last question.
        finishQuiz();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so it does not keep updating the label of a destroyed view.
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rewarded ad is shared by the process, so it must not keep this fragment.
        rewardedAd.setRewardedVideoAdListener(null);
    }
}
