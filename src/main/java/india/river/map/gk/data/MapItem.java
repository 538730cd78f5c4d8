/*
 * Describes one dashboard entry: an int id, a name, and optional image and video URLs. The
 * two-argument constructor leaves both URLs null. DashboardFragment passes a drawable resource as
 * the id and adds URLs later through setters.
 */
package india.river.map.gk.data;

public class MapItem {
    private int id;
    private String name;
    private String imageUrl;
    private String videoUrl;

    public MapItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public MapItem(int id, String name, String imageUrl, String videoUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    public int getId() {
        return id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
