/*
 * Shows a menu of four entries in a single-column RecyclerView and routes clicks on them. Id 1
 * opens RiversFragment at once. Ids 0, 2 and 3 first pass through an interstitial-ad gate, and
 * openSelectedItem then navigates. onCreate builds the ad and the item list before initViews binds
 * the adapter. The flags showAd and adLoaded are shared by toggleAd and the ad listeners and
 * decide whether a click shows an ad first or opens straight away. selectedIndex carries the
 * clicked id until toggleAd or an ad callback opens it.
 */
package india.river.map.gk.common.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.base.utils.FragmentNavigator;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.base.view.LoadingDialog;
import india.river.map.gk.dashboard.DashboardAdapter;
import india.river.map.gk.listener.ViewEventListener;
import india.river.map.gk.home.RiversFragment;
import india.river.map.gk.data.MapItem;
import india.river.map.gk.river.RiverFragment;
import india.river.map.gk.dams.DamsDetailsFragment;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends BaseFragment implements ViewEventListener {
    private RecyclerView recyclerView;
    private DashboardAdapter adapter;
    /**
     * openSelectedItem reads this list by the clicked id, so id 2 gives the rivers-map entry and
     * id 3 the dams-map entry, in the order loadItems adds them.
     */
    private List<MapItem> items;

    private InterstitialAd adView;
    /**
     * True when the next gated click should show an ad first; toggleAd sets it back to true after
     * each click that opened without an ad.
     */
    private boolean showAd = true;
    /**
     * Written only by the listener from loadAd: true once its preloaded ad is ready, false after
     * that ad fails or closes.
     */
    private boolean adLoaded = false;
    /**
     * Stays -1 until the first click; openSelectedItem acts only on 0, 2 and 3, so -1 opens
     * nothing.
     */
    private int selectedIndex = -1;

    private void showInterstitial() {
        // Each callback below dismisses this dialog. Only onAdFailedToLoad and onAdClosed go on to
        // openSelectedItem.
        LoadingDialog.show(getActivity());

        // setAdListener below replaces the listener installed by loadAd, and the new one never
        // writes adLoaded, so adLoaded stays false and later gated clicks keep coming back here.
        adView.loadAd(new AdRequest.Builder().build());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LoadingDialog.dismiss();
                adView.show();
                // Clearing showAd makes the click after this one open its item without an ad.
                showAd = false;
            }

            @Override
            public void onAdFailedToLoad(int error) {
                showAd = false;
                LoadingDialog.dismiss();
                openSelectedItem();

            }

            @Override
            public void onAdClosed() {
                LoadingDialog.dismiss();
                openSelectedItem();
            }
        });
    }

    // An interstitial is shown on every other item click before the item opens.
    private void toggleAd() {
        // Example from the start: click A finds showAd true and shows an ad, and A opens when the
        // ad closes; click B finds showAd false and opens B at once; click C shows an ad again.
        if (showAd) {
            // When loaded, the item is not opened here; the onAdClosed callback set in loadAd calls
            // openSelectedItem.
            if (adLoaded) {
                showAd = false;
                adView.show();
            } else {
                showInterstitial();
            }
        } else {
            openSelectedItem();
            showAd = true;
        }
    }

    /**
     * Called once from onCreate so that an ad may already be loaded by the first gated click;
     * getContext() must be non-null at that point.
     */
    private void loadAd() {
        adView = new InterstitialAd(getContext());

        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        adView.loadAd(new AdRequest.Builder().build());
        adView.setImmersiveMode(true);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int error) {
                LoadingDialog.dismiss();
                adLoaded = false;
                // A failed preload leaves showAd true, so the next gated click goes to
                // showInterstitial and tries a fresh load behind the loading dialog.
                showAd = true;
            }

            @Override
            public void onAdOpened() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdClosed() {
                // The shown ad is spent and nothing here reloads it, so later ads come from
                // showInterstitial.
                adLoaded = false;
                LoadingDialog.dismiss();
                openSelectedItem();
            }

            @Override
            public void onAdLeftApplication() {
                LoadingDialog.dismiss();
                // Leaving the app through the ad clears showAd, so the next gated click opens its
                // item without an ad.
                showAd = false;
            }
        });
    }

    private void openSelectedItem() {
        FragmentNavigator navigator = null;
        BaseFragment fragment = null;
        // Id 1 is handled in onViewEvent and never reaches this switch; any value other than 0, 2
        // or 3 leaves navigator null, so nothing is opened.
        switch (selectedIndex) {
            case 0:
                App.getInstance().trackEvent("Click", "Dams Details", "" + selectedIndex);
                navigator = getNavigator();
                fragment = new DamsDetailsFragment();
                break;

            case 2:
            case 3:
                App.getInstance().trackEvent("Click", "Map Clicked", items.get(selectedIndex).getName());
                // Sets full screen for the map screen; initViews sets the opposite pair of flags.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                navigator = getNavigator();
                // Example: selectedIndex 3 hands items.get(3), the dams-map entry with its image
                // and video URLs, to RiverFragment.
                fragment = RiverFragment.newInstance(items.get(selectedIndex));
                break;
        }

        if (null != navigator)
            navigator.replaceFragment(fragment);
    }

    /**
     * Must run before initViews, which hands this adapter to the RecyclerView. Only the entries at
     * index 2 and 3 receive image and video URLs.
     */
    private void loadItems() {
        adapter = new DashboardAdapter();
        items = new ArrayList<>();
        items.add(new MapItem(R.drawable.text_lines256, ResourceHelper.getInstance().getString(R.string.dams_info)));
        items.add(new MapItem(R.drawable.text_lines256, ResourceHelper.getInstance().getString(R.string.quiz_on_river_map)));
        MapItem riversItem = new MapItem(R.drawable.waterfall_128, ResourceHelper.getInstance().getString(R.string.rivers_map));
        riversItem.setImageUrl("https://images.example/rivers/india_river_136.jpg");
        riversItem.setVideoUrl("https://storage.example/rivers/india_river_136.jpg");

        items.add(riversItem);

        MapItem damsItem = new MapItem(R.drawable.dam_256_new, ResourceHelper.getInstance().getString(R.string.dams_map));
        damsItem.setImageUrl("https://images.example/rivers/top_5_dams_india.jpg");
        damsItem.setVideoUrl("https://storage.example/rivers/top_5_dams_india.jpg");

        items.add(damsItem);
        adapter.setItems(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadAd();
        loadItems();
    }

    @Override
    public void onViewEvent(View view, int id, int position) {
        // The id, not the position, is stored and later used as an index into items.
        selectedIndex = id;
        // Id 1 skips the ad gate and leaves showAd unchanged.
        if (id == 1) {
            App.getInstance().trackEvent("Click", "Current Gk Fragment", "" + id);
            getNavigator().replaceFragment(new RiversFragment());
        } else {
            toggleAd();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void initViews(View view) {
        App.getInstance().trackScreen("DashboardFragment");
        // Reverses the full-screen flags that openSelectedItem sets for ids 2 and 3.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = view.findViewById(R.id.dashborad_rv);
        // A span count of 1 lays the items out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Clicks on adapter items come back to onViewEvent.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
    }
}
