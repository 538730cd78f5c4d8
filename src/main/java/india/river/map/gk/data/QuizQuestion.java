/*
 * Gson model of one quiz question. The JSON keys ques, option1 to option4, hintObj, day_id, q_id
 * and quesAns fill these fields. Absent keys leave the strings and hint null and the ints 0.
 * Setters let code build or change a question outside JSON.
 */
package india.river.map.gk.data;

import com.google.gson.annotations.SerializedName;

public class QuizQuestion {

    @SerializedName("ques")
    private String question;
    @SerializedName("option1")
    private String option1;
    @SerializedName("option2")
    private String option2;
    @SerializedName("option3")
    private String option3;
    @SerializedName("option4")
    private String option4;

    /**
     * Decoded as a nested HintContent object; null when hintObj is missing.
     */
    @SerializedName("hintObj")
    private HintContent hint;

    @SerializedName("day_id")
    private int dayId;
    @SerializedName("q_id")
    private int questionId;
    /**
     * Has no key annotation, so Gson matches it by the field name userAnswer; it stays 0 until
     * that key or setUserAnswer fills it.
     */
    private int userAnswer;

    /**
     * Read from quesAns and returned unchanged by getAnswer; 0 when the key is absent.
     */
    @SerializedName("quesAns")
    private int answer;

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setHint(HintContent hint) {
        this.hint = hint;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion() {
        return question;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption1() {
        return option1;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption2() {
        return option2;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getOption4() {
        return option4;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getDayId() {
        return dayId;
    }

    public HintContent getHint() {
        return hint;
    }
}
