/*
 * Holds one text string, set only through the constructor.
 */
package india.river.map.gk.data;

public class Label {
    private String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
