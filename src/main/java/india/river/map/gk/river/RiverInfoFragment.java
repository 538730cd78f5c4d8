/*
 * Shows a list of facts read from a bundled asset. newInstance stores the asset name in the
 * arguments, and initViews reads that file as text, parses it as a list of Caption objects and
 * hands them to a RiversAdapter in a vertical list.
 */
package india.river.map.gk.river;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.data.Caption;
import india.river.map.gk.home.adapter.RiversAdapter;
import india.river.map.gk.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a river's facts from the bundled JSON file named in newInstance, one caption row each.
 */
public class RiverInfoFragment extends BaseFragment {

    public static RiverInfoFragment newInstance(String asset) {
        Bundle args = new Bundle();
        args.putString("asset", asset);

        RiverInfoFragment riverInfoFragment = new RiverInfoFragment();
        riverInfoFragment.setArguments(args);
        return riverInfoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_river_info;
    }

    @Override
    protected void initViews(View view) {
        // The asset name comes from the arguments that newInstance sets, so the fragment needs to
        // be built through newInstance.
        String json = CommonUtils.readAsset(getContext(), getArguments().getString("asset"));
        // The list is parsed as Caption elements but held as List<Object>, the type this code
        // passes to RiversAdapter.
        List<Object> facts = App.gson.fromJson(json, new TypeToken<ArrayList<Caption>>() {
        }.getType());

        RecyclerView factList = (RecyclerView) view.findViewById(R.id.rv_river_info);
        factList.setLayoutManager(new LinearLayoutManager(getContext()));
        factList.setAdapter(new RiversAdapter(facts));
    }
}
