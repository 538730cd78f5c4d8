/*
 * Shows the Score that QuizFragment hands over as JSON. The percentage fills a 0–100 progress bar
 * and picks a message from a table, and the points show answer points, time bonus and their sum.
 * On creation it loads an interstitial ad and shows it as soon as it loads, and it asks for a
 * rating if the user has not rated yet. Next goes to RiversFragment, and Share sends the
 * percentage with a store link through the system chooser.
 */
package india.river.map.gk.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.base.view.LoadingDialog;
import india.river.map.gk.home.RiversFragment;
import india.river.map.gk.data.Score;
import india.river.map.gk.util.CommonUtils;
import india.river.map.gk.util.SharedPrefWrapper;

public class QuizResultFragment extends BaseFragment implements View.OnClickListener {

    private Score score;
    private ProgressBar progressBar;
    private TextView nextButton;
    private TextView shareButton;
    private TextView percentageText;
    private TextView messageText;
    private TextView answerPointsText;
    private TextView timeBonusText;
    private TextView totalPointsText;

    private InterstitialAd interstitialAd;

    /**
     * The Score is stored as JSON under "scoreJson" and decoded in initViews. Building the
     * fragment also fills the messages array from ResourceHelper, so that helper must already be
     * usable.
     */
    public static QuizResultFragment newInstance(Score score) {

        Bundle args = new Bundle();

        QuizResultFragment quizResultFragment = new QuizResultFragment();
        quizResultFragment.setArguments(args);

        args.putString("scoreJson", App.gson.toJson(score));

        return quizResultFragment;
    }

    // Indexed by the percentage divided by 10
    private final String[] messages = {
            ResourceHelper.getInstance().getString(R.string.try_harder),
            ResourceHelper.getInstance().getString(R.string.better_luck_next_time),
            ResourceHelper.getInstance().getString(R.string.gotta_try_harder),
            ResourceHelper.getInstance().getString(R.string.improvement_needed),
            ResourceHelper.getInstance().getString(R.string.ok_preformance),
            ResourceHelper.getInstance().getString(R.string.good_performance),
            ResourceHelper.getInstance().getString(R.string.keep_performing),
            ResourceHelper.getInstance().getString(R.string.statisfactory_result),
            ResourceHelper.getInstance().getString(R.string.superb),
            ResourceHelper.getInstance().getString(R.string.fantastic),
            ResourceHelper.getInstance().getString(R.string.great_performance),
            ResourceHelper.getInstance().getString(R.string.wow),
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading dialog opens before the view exists and is dismissed by each of the ad's
        // load, fail, open and close callbacks.
        loadInterstitialAd();

        if (!SharedPrefWrapper.isUserRatedApp()) {
            CommonUtils.showRateDialog(getContext());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz_result;
    }

    private void loadInterstitialAd() {
        LoadingDialog.show(getActivity());

        interstitialAd = new InterstitialAd(getContext());
        // Immersive mode is asked for when the interstitial is shown.
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.setImmersiveMode(true);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The ad is shown as soon as it has loaded
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LoadingDialog.dismiss();
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdOpened() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdClosed() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    @Override
    protected void initViews(View view) {

        App.getInstance().trackScreen("QuizResultFragment");

        progressBar = view.findViewById(R.id.progressBar);
        // A maximum of 100 matches the percentage range of Score.getTotal.
        progressBar.setMax(100);

        nextButton = view.findViewById(R.id.tv_next);
        nextButton.setOnClickListener(this);

        shareButton = view.findViewById(R.id.tv_share);
        shareButton.setOnClickListener(this);

        messageText = view.findViewById(R.id.tv_quiz_result_msg);
        percentageText = view.findViewById(R.id.tv_quiz_result_percentage);
        timeBonusText = view.findViewById(R.id.tv_time_bonus);
        answerPointsText = view.findViewById(R.id.tv_answer_points);
        totalPointsText = view.findViewById(R.id.tv_total_points);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String scoreJson = bundle.getString("scoreJson");
            score = App.gson.fromJson(scoreJson, Score.class);

            progressBar.setProgress(score.getTotal());
            percentageText.setText(score.getTotal() + "%");

            // The percentage divided by 10 picks the message: 73 gives index 7 and 100 gives index
            // 10.
            if (score.getTotal() / 10 <= messages.length) {
                messageText.setText(messages[score.getTotal() / 10]);
            }

            timeBonusText.setText(String.valueOf(score.getTimeBonus()));
            answerPointsText.setText(String.valueOf(score.getCorrect()));
            // Total points add the answer points and the bonus: 70 plus 3 shows 73.
            totalPointsText.setText(String.valueOf(score.getTimeBonus() + score.getCorrect()));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:

                App.getInstance().trackEvent("Quiz Result", "Next", "");

                // Next replaces the result screen with RiversFragment.
                getNavigator().replaceFragment(new RiversFragment());
                break;

            case R.id.tv_share:
                App.getInstance().trackEvent("Quiz Result", "Share", "");
                shareApp(v.getContext());
                break;
        }
    }

    private void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text uses the whole-number percentage and this app's package name to build
        // the store link.
        share.putExtra(Intent.EXTRA_TEXT, "Feeling Awesome, Scored " + score.getTotal() + "% on Quiz via \nhttp://play.google.com/store/apps/details?id="
                + context.getApplicationContext().getPackageName());
        // createChooser makes the user pick the target app on each share.
        startActivity(Intent.createChooser(share, "Share App with "));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
