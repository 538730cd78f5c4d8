/*
 * Gson model of a quiz hint: text and image URL read from JSON keys "text" and "imgUrl"; either is
 * null when its key is absent.
 */
package india.river.map.gk.data;

import com.google.gson.annotations.SerializedName;

public class HintContent {

    @SerializedName("text")
    private String text;
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
