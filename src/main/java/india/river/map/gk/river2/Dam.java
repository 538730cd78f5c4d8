/*
 * Holds one dam's name, district, state and river as Gson reads them from matching JSON keys; any
 * key absent from the JSON leaves its field null.
 */
package india.river.map.gk.river2;

import com.google.gson.annotations.SerializedName;

public class Dam {

    @SerializedName("name")
    private String name;

    @SerializedName("district")
    private String district;

    @SerializedName("state")
    private String state;

    @SerializedName("river")
    private String river;

    public String getRiver() {
        return river;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getState() {
        return state;
    }

}
