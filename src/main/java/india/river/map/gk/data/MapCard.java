package india.river.map.gk.data;

/**
 * Only title and item can change after construction.
 */
public class MapCard {
    private String title;
    private MapItem item;
    private int id;
    private int position;
    private String name;
    private String description;

    /**
     * title and item are not set here and stay null until setTitle and setItem.
     */
    public MapCard(int id, String name, int position, String description) {
        this.id = id;
        this.position = position;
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

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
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
