/*
 * Pairs a river name with its dams from JSON and offers the dams as tree children. getChildren
 * returns null when the JSON has no dams key, and the expanded flag changes only through
 * setExpanded.
 */
package india.river.map.gk.river2;

import com.google.gson.annotations.SerializedName;

import india.river.map.gk.tree.TreeParent;

import java.util.List;

public class River implements TreeParent<Dam> {

    @SerializedName("riverName")
    private String riverName;

    @SerializedName("dams")
    private List<Dam> dams;

    private boolean expanded;

    @Override
    public List<Dam> getChildren() {
        return dams;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }


    public String getRiverName() {
        return riverName;
    }
}
