package india.river.map.gk.river;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.base.view.LoadingDialog;
import india.river.map.gk.data.MapItem;
import india.river.map.gk.util.CommonUtils;

/**
 * Shows one map full screen: the image of the MapItem passed as JSON to newInstance.
 */
public class RiverFragment extends BaseFragment {

    public static RiverFragment newInstance(MapItem item) {
        Bundle args = new Bundle();
        args.putString("mapItemJson", App.gson.toJson(item));

        RiverFragment riverFragment = new RiverFragment();
        riverFragment.setArguments(args);
        return riverFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_river;
    }

    @Override
    protected void initViews(View view) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        MapItem item = App.gson.fromJson(getArguments().getString("mapItemJson"), MapItem.class);
        // loadImage dismisses the loading dialog once the image is shown or has failed.
        LoadingDialog.show(getActivity());
        CommonUtils.loadImage(getContext(), item.getImageUrl(), (ImageView) view.findViewById(R.id.iv_river_map));
    }
}
