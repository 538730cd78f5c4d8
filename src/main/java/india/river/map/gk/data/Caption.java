/*
 * Holds one text string, set only through the constructor.
 */
package india.river.map.gk.data;

public class Caption {
    private String text;

    public Caption(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
