/*
 * Shows rivers and their dams in a list. onCreate parses the bundled dams_info.json asset into
 * River objects and builds the adapter once, and initViews later binds that adapter to the
 * RecyclerView. Both methods share the rivers and adapter fields, so onCreate must run before
 * initViews.
 */
package india.river.map.gk.dams;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.river.list.expandable.DamsAdapter;
import india.river.map.gk.river2.River;
import india.river.map.gk.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DamsDetailsFragment extends BaseFragment {

    private RecyclerView damsList;

    private List<River> rivers;

    private DamsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts as an empty list, so the adapter gets a non-null list when the asset is missing
        // or unreadable. In that case readAsset returns null, which TextUtils.isEmpty treats as
        // empty.
        rivers = new ArrayList<>();
        String json = CommonUtils.readAsset(getContext(), "dams_info.json");
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the ArrayList<River> element type, so Gson
            // builds River objects.
            Type listType = new TypeToken<ArrayList<River>>() {
            }.getType();
            rivers = App.gson.fromJson(json, listType);
        }
        adapter = new DamsAdapter(rivers);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dams_details;
    }

    @Override
    protected void initViews(View view) {
        App.getInstance().trackScreen("DamsDetailsFragment");
        damsList = (RecyclerView) view.findViewById(R.id.rv_dams_info);
        damsList.setLayoutManager(new LinearLayoutManager(getContext()));
        damsList.setAdapter(adapter);
        adapter.setItems(rivers, false);
    }
}
