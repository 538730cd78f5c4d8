/*
 * Holds what a map card shows: two int icon values, a name and a description, all fixed by the
 * constructor. Title and item are not set by the constructor; they start null and are filled later
 * through their setters. No method validates or derives a value.
 */
package india.river.map.gk.data;

public class MapCard {
    private String title;
    private MapItem item;
    private int mapIcon;
    private int infoIcon;
    private String name;
    private String description;

    public MapCard(int mapIcon, String name, int infoIcon, String description) {
        this.mapIcon = mapIcon;
        this.infoIcon = infoIcon;
        this.name = name;
        this.description = description;
    }
    public String getTitle() {
        return title;
    }

    public void setItem(MapItem item) {
        this.item = item;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMapIcon() {
        return mapIcon;
    }

    public int getInfoIcon() {
        return infoIcon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public MapItem getItem() {
        return item;
    }
}
