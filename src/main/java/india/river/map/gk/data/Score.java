package india.river.map.gk.data;

/**
 * All counters start at zero; nothing keeps total in step with correct or the time bonus.
 */
public class Score {
    private int correct;
    private int timeBonus;
    private int total;

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public int getTimeBonus() {
        return timeBonus;
    }

    public void setTimeBonus(int timeBonus) {
        this.timeBonus = timeBonus;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
