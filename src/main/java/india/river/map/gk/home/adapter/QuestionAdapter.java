/*
 * Shows quiz questions as rows with a question and up to four answer options, and scores only the
 * first tap on each. A tap stores the chosen option, 1 to 4, in the QuizQuestion, colours the
 * correct option and any wrong pick, and shakes the hint icon on a wrong pick. After an interval
 * from SharedPrefWrapper it reports the row's position to quizCallback; when a callback is set it
 * also writes the answer through DatabaseWrapper. Because the answer lives in the QuizQuestion,
 * bind rebuilds a recycled row's colours from it. Taps on the hint icon go to listener instead.
 */
package india.river.map.gk.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import india.river.map.gk.R;
import india.river.map.gk.animation.ElasticInterpolator;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.callback.PositionListener;
import india.river.map.gk.data.QuizQuestion;
import india.river.map.gk.listener.ViewEventListener;
import india.river.map.gk.util.SharedPrefWrapper;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Receives hint icon taps; onClick calls it without a null check, so it must be set before a
     * hint can be tapped.
     */
    private ViewEventListener listener;
    /**
     * Optional; when null, answers are neither reported nor stored in the database and stay only
     * on the QuizQuestion objects.
     */
    private PositionListener quizCallback;

    private List<QuizQuestion> questions = new ArrayList<>();

    public QuestionAdapter() {

    }

    public void setQuizCallback(PositionListener quizCallback) {
        this.quizCallback = quizCallback;
    }

    public void setListener(ViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, so answers set on its questions are visible to the caller; null
     * becomes an empty list, and every row is redrawn.
     */
    public void setQuestions(List<QuizQuestion> questions) {

        this.questions = questions == null ? new ArrayList<>() : questions;
        notifyDataSetChanged();


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Every row uses the same layout, so viewType plays no part.
     */
    public QuestionHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_question, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((QuestionHolder) holder, position);
    }

    public void bindHolder(QuestionHolder bindHolder, int position) {
        bindHolder.bind(questions.get(position), position);
    }

    /**
     * position, question, correctId and answeredId are set again on each bind, so click handling
     * always uses the question last bound to this holder.
     */
    public class QuestionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView questionView;
        private TextView firstAnswerView;
        private TextView secondAnswerView;
        private TextView thirdAnswerView;
        private TextView fourthAnswerView;
        private LinearLayout maskLayout;
        private int position;
        private ImageView hintIcon;
        private QuizQuestion question;
        private int correctId;
        private int answeredId;

        public QuestionHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.tv_ques);
            firstAnswerView = (TextView) itemView.findViewById(R.id.tv_first_ans);
            firstAnswerView.setOnClickListener(this);
            secondAnswerView = (TextView) itemView.findViewById(R.id.tv_second_ans);
            secondAnswerView.setOnClickListener(this);
            thirdAnswerView = (TextView) itemView.findViewById(R.id.tv_third_ans);
            thirdAnswerView.setOnClickListener(this);
            fourthAnswerView = (TextView) itemView.findViewById(R.id.tv_fourth_ans);
            fourthAnswerView.setOnClickListener(this);
            maskLayout = (LinearLayout) itemView.findViewById(R.id.ll_mask);
            hintIcon = (ImageView) itemView.findViewById(R.id.iv_hint);
            hintIcon.setOnClickListener(this);
        }

        /**
         * Example: with answer 2 and a tap on the third option, the second gets the right-answer
         * background and the third the wrong-answer one; a tap on the second only marks it right.
         */
        private void highlightAnswer(View view) {
            if (itemView != null && itemView.findViewById(correctId) != null)
                itemView.findViewById(correctId).setBackgroundResource(R.drawable.rounded_rectangle_right_answer);
            if (view != null && view.getId() != correctId) {
                view.setBackgroundResource(R.drawable.rounded_rectangle_wrong_answer);
            }
        }

        /**
         * An empty option hides its view, so a question with fewer options shows fewer rows. The
         * plain background is set every time to clear any highlight a recycled holder still
         * carries.
         */
        private void setAnswerText(TextView view, String text) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
            view.setBackgroundResource(R.drawable.rounded_rectangle_answer);
        }

        private void setQuestionText(String text) {
            questionView.setText(text);
        }

        public void bind(QuizQuestion question, int position) {
            // The mask is hidden on every bind, answered or not; only a scored tap in onClick
            // shows it.
            maskLayout.setVisibility(View.GONE);
            this.position = position;
            this.question = question;
            // userAnswer holds the chosen option, 1 to 4, or 0 when the question is unanswered.
            answeredId = question.getUserAnswer();

            // Maps the correct option number to the id of its view, which highlightAnswer compares
            // with the tapped view's id.
            switch (question.getAnswer()) {
                case 1:
                    correctId = R.id.tv_first_ans;
                    break;
                case 2:
                    correctId = R.id.tv_second_ans;
                    break;
                case 3:
                    correctId = R.id.tv_third_ans;
                    break;
                case 4:
                    correctId = R.id.tv_fourth_ans;
                    break;
            }

            setQuestionText(question.getQuestion());
            setAnswerText(firstAnswerView, question.getOption1());
            setAnswerText(secondAnswerView, question.getOption2());
            setAnswerText(thirdAnswerView, question.getOption3());
            setAnswerText(fourthAnswerView, question.getOption4());

            View view;
            switch (question.getUserAnswer()) {
                case 1:
                    view = firstAnswerView;
                    break;
                case 2:
                    view = secondAnswerView;
                    break;
                case 3:
                    view = thirdAnswerView;
                    break;
                case 4:
                    view = fourthAnswerView;
                    break;
                default:
                    // Unanswered questions stop here and keep the plain backgrounds set by
                    // setAnswerText.
                    return;
            }
            highlightAnswer(view);
        }


        @Override
        public void onClick(View view) {
            // Hint taps are sent with type 0 and never count as an answer.
            if (view.getId() == R.id.iv_hint) {
                listener.onViewEvent(view, position, 0);
                return;
            }
            // Only the first tap is scored. Once userAnswer is set, a tap just moves to the next
            // question.
            if (question.getUserAnswer() == 0) {
                maskLayout.setVisibility(View.VISIBLE);
                // highlightAnswer works from the view id, so it does not need userAnswer to be set
                // first.
                highlightAnswer(view);
                switch (view.getId()) {
                    case R.id.tv_first_ans:
                        question.setUserAnswer(1);
                        break;
                    case R.id.tv_second_ans:
                        question.setUserAnswer(2);
                        break;
                    case R.id.tv_third_ans:
                        question.setUserAnswer(3);
                        break;
                    case R.id.tv_fourth_ans:
                        question.setUserAnswer(4);
                        break;
                }

                // Compared after setUserAnswer has run, so a wrong pick shakes the hint icon and a
                // right one does not.
                if (question.getAnswer() != question.getUserAnswer()) {
                    Animation shake = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
                    shake.setInterpolator(new ElasticInterpolator(.20, 20));
                    hintIcon.startAnimation(shake);
                }

                // The Runnable reads the holder's position field when it runs, not when it is
                // posted, and skips the report if the list has since shrunk below that position.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position < questions.size() && quizCallback != null) {
                            quizCallback.onPositionSelected(position);
                        }
                    }
                }, SharedPrefWrapper.getQuestionSwitchInterval());

                if (quizCallback != null) {
                    DatabaseWrapper.getInstance().updateUserAnswer(question.getQuestionId(), question.getDayId(), question.getUserAnswer());
                }

            } else {
                // An answered question reports its position at once, with no delay, no
                // highlighting and no database write.
                if (position < questions.size() && quizCallback != null) {
                    quizCallback.onPositionSelected(position);
                }
            }
        }
    }
}
