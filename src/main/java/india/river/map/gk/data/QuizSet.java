/*
 * Gson model of a quiz set with its counters and question list, decoded from the annotated keys.
 * The key for wrongSolved is "worngSolvedQuestions", which must match the JSON spelling exactly.
 * Counters are stored as given, and nothing recomputes them from questions. Equality and hashing
 * use the id alone.
 */
package india.river.map.gk.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizSet {

    @SerializedName("id")
    private int id;
    @SerializedName("totalQuestion")
    private int totalQuestion;
    @SerializedName("correctlySolvedQuestions")
    private int correctlySolved;
    @SerializedName("worngSolvedQuestions")
    private int wrongSolved;
    @SerializedName("totalQuestionTried")
    private int totalTried;
    @SerializedName("title")
    private String title;
    /**
     * Has no setter, so it is filled by deserialization; it is null when questionList is absent.
     */
    @SerializedName("questionList")
    private List<QuizQuestion> questions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setCorrectlySolved(int correctlySolved) {
        this.correctlySolved = correctlySolved;
    }

    public int getCorrectlySolved() {
        return correctlySolved;
    }

    public void setTotalTried(int totalTried) {
        this.totalTried = totalTried;
    }

    public int getTotalTried() {
        return totalTried;
    }

    public void setWrongSolved(int wrongSolved) {
        this.wrongSolved = wrongSolved;
    }

    /**
     * Two sets with id 7 are equal even when their titles, counters or questions differ. hashCode
     * returns 7 for both, so a hash-based set keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof QuizSet) && ((QuizSet) o).id == id;
    }

    public int getWrongSolved() {
        return wrongSolved;
    }

    public List<QuizQuestion> getQuestions() {
        return questions;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
