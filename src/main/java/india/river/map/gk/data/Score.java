package india.river.map.gk.data;

/**
 * All counters start at zero; nothing keeps total equal to correct plus wrong.
 */
public class Score {
    private int correct;
    private int wrong;
    private int total;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getWrong() {
        return wrong;
    }

    public void setWrong(int wrong) {
        this.wrong = wrong;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
