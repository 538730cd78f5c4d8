/*
 * Builds a fixed list of river map cards, captions, labels and quiz sets and shows it in a
 * RecyclerView through RiversAdapter. Tapping a card or quiz row opens a map, an info page or a
 * quiz. The list is built once in onCreate and handed to the adapter as the same object, so
 * positions the adapter reports index straight into it. A tap stores the item and card side in
 * selectedItem and selectedIndex, and onCardSelected then decides whether an interstitial ad comes
 * first. openSelected runs either at once or from an ad callback after the ad closes or fails to
 * load. With adPending and adLoaded, when ads load, taps alternate between going through an ad and
 * opening directly.
 */
package india.river.map.gk.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.base.utils.FragmentNavigator;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.base.view.LoadingDialog;
import india.river.map.gk.database.DatabaseWrapper;
import india.river.map.gk.home.adapter.RiversAdapter;
import india.river.map.gk.callback.DismissListener;
import india.river.map.gk.data.Caption;
import india.river.map.gk.data.Label;
import india.river.map.gk.data.MapCard;
import india.river.map.gk.data.MapItem;
import india.river.map.gk.data.QuizSet;
import india.river.map.gk.quiz.QuizFragment;
import india.river.map.gk.listener.ViewEventListener;
import india.river.map.gk.river.RiverFragment;
import india.river.map.gk.river.RiverInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives row taps from RiversAdapter through onViewEvent, and dismiss events through onDismiss.
 */
public class RiversFragment extends BaseFragment implements DismissListener, ViewEventListener {

    private InterstitialAd interstitialAd;
    /**
     * True when the next tap should go through an ad. It is cleared once an ad is shown or the
     * preload fails, and set again after a tap that opened directly.
     */
    private boolean adPending = true;
    /**
     * Set only by the listener from setUpInterstitial when its preload finishes, and cleared when
     * that ad closes or fails; showAd's listener never touches it.
     */
    private boolean adLoaded = false;
    /**
     * Together with selectedIndex, holds the last tapped item and card side until openSelected
     * runs, which may be after an ad closes; a tap in between overwrites both.
     */
    private Object selectedItem = null;
    private int selectedIndex;
    private RecyclerView recyclerView;
    /**
     * The same list object the adapter holds, in display order.
     */
    private List<Object> items;

    private RiversAdapter adapter;

    /**
     * Items must exist before the adapter is made, because the adapter keeps this list reference
     * rather than a copy; the fragment also registers itself as DatabaseWrapper's listener.
     */
    private void setUpAdapter() {
        loadItems();
        adapter = new RiversAdapter(items);
        adapter.setListener(this);
        DatabaseWrapper.getInstance().setListener(this);
    }

    /**
     * Fills items in display order: Ganga card 0, label 1, quiz 2; Yamuna caption 3, card 4, label
     * 5, quiz 6; Indus caption 7 and card 8; a blank label 9; Brahmaputra caption 10 and card 11;
     * then the Indus quiz label 12 and quiz 13, fourteen entries in all.
     */
    private void loadItems() {
        items = new ArrayList<>();
        //Ganga
        MapCard gangaCard = new MapCard(R.drawable.waterfall_128, ResourceHelper.getInstance().getString(R.string.ganga_river_map), R.drawable.books_256_latest, ResourceHelper.getInstance().getString(R.string.ganga_river_info));
        // The card title is what openSelected passes to RiverInfoFragment for a tap on the second
        // card, while the MapItem set below goes to RiverFragment for the first.
        gangaCard.setTitle("ganga_info.json");
        MapItem mapItem = new MapItem(0, "Ganga River", "https://image.ibb.co/jmJgyk/gana_yamuna_bharmputra.jpg",
                "https://cdn.example/rivers/ganga_yamuna_bharmputa188.jpg");
        gangaCard.setItem(mapItem);
        items.add(gangaCard);

        Label ganga = new Label(ResourceHelper.getInstance().getString(R.string.ganga_quiz));
        items.add(ganga);

        // Quiz sets are read by id 1, 2 and 3 when the list is built, and the adapter shows the
        // totals and solved counts they carry at that moment.
        QuizSet gangaQuiz = DatabaseWrapper.getInstance().getQuizById(1);

        items.add(gangaQuiz);


        //Yamuna
        Caption yamuna_info = new Caption(ResourceHelper.getInstance().getString(R.string.yamuna_river_info));
        items.add(yamuna_info);


        MapCard yamunaCard = new MapCard(R.drawable.waterfall_128, ResourceHelper.getInstance().getString(R.string.yamuna_map), R.drawable.books_256_latest, ResourceHelper.getInstance().getString(R.string.yamuna_river_info));
        yamunaCard.setTitle("yamuna_info.json");
        mapItem = new MapItem(0, "Yamuna River", "https://image.ibb.co/eqO1UQ/yamuna_river.jpg",
                "https://cdn.example/rivers/yamuna.jpg");
        yamunaCard.setItem(mapItem);
        items.add(yamunaCard);

        Label yamuna = new Label(ResourceHelper.getInstance().getString(R.string.yamuna_quiz));
        items.add(yamuna);

        QuizSet yamunaQuiz = DatabaseWrapper.getInstance().getQuizById(2);

        items.add(yamunaQuiz);

        //Indus
        Caption indusCaption = new Caption(ResourceHelper.getInstance().getString(R.string.indus_river_info));
        items.add(indusCaption);
        MapCard indusCard = new MapCard(R.drawable.waterfall_128, ResourceHelper.getInstance().getString(R.string.indus_river_map), R.drawable.books_256_latest, ResourceHelper.getInstance().getString(R.string.indus_river_info));
        indusCard.setTitle("indus_info.json");
        mapItem = new MapItem(0, "Indus River", "https://image.ibb.co/mzpfDw/indus_and_its_tributries.jpg",
                "https://cdn.example/rivers/indus_and_its_tributries.jpg");
        indusCard.setItem(mapItem);
        items.add(indusCard);

        // An empty label makes LevelOneHolder hide its title container, so this row shows no title
        // between the Indus and Brahmaputra sections.
        Label blank = new Label("");
        items.add(blank);
        //Bharmapurta
        Caption bhramputratCaption = new Caption(ResourceHelper.getInstance().getString(R.string.bhrampurta_river_single_line_info));
        items.add(bhramputratCaption);
        MapCard brahmaCard = new MapCard(R.drawable.waterfall_128, ResourceHelper.getInstance().getString(R.string.bhrampurta_river_map), R.drawable.books_256_latest, ResourceHelper.getInstance().getString(R.string.bhrampurta_river_info));
        brahmaCard.setTitle("bharmaputra_info.json");
        mapItem = new MapItem(0, "Brahmaputra River", "https://image.ibb.co/kLJ46G/bramputra_and_its_tributries.jpg",
                "https://cdn.example/rivers/bramputra_and_its_tributries.jpg");
        brahmaCard.setItem(mapItem);
        items.add(brahmaCard);

        Label indus = new Label(ResourceHelper.getInstance().getString(R.string.indus_quiz));
        items.add(indus);

        QuizSet indusQuiz = DatabaseWrapper.getInstance().getQuizById(3);

        items.add(indusQuiz);


    }

    private void resetState() {

    }

    /**
     * Shows the loading dialog, asks for a fresh ad and installs a listener that shows the ad as
     * soon as it loads. A failed load and a closed ad both open the stored selection, so the user
     * reaches the content either way.
     */
    private void showAd() {
        LoadingDialog.show(getActivity());
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // This replaces the listener from setUpInterstitial, so from here on only these three
        // handlers react to the ad's events.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LoadingDialog.dismiss();
                interstitialAd.show();
                // Cleared only on a successful load; after a failure adPending stays true, so the
                // next tap runs showAd again.
                adPending = false;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                LoadingDialog.dismiss();
                openSelected();
            }

            @Override
            public void onAdClosed() {
                LoadingDialog.dismiss();
                openSelected();
            }

        });
    }

    /**
     * Example with the preload done: the first tap shows the ad and clears adPending, and closing
     * it opens the item. The second tap opens directly and sets adPending again. The third finds
     * adLoaded false after the close, so showAd loads a new ad behind the loading dialog.
     */
    private void onCardSelected() {
        if (adPending) {//ad is pendng
            if (adLoaded) {//ad is load, show it
                adPending = false;
                interstitialAd.show();
            } else {
                showAd();
            }
        } else {
            openSelected();
            // Set after opening so that the following tap goes through an ad again.
            adPending = true;
        }
    }

    /**
     * Starts preloading one interstitial as the fragment is created, so the first tap can show it
     * without waiting. A failed preload clears adPending, so the first tap then opens its item
     * directly.
     */
    private void setUpInterstitial() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setImmersiveMode(true);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                LoadingDialog.dismiss();
                adLoaded = false;
                adPending = false;
            }

            @Override
            public void onAdOpened() {
                LoadingDialog.dismiss();
            }

            @Override
            public void onAdClosed() {
                adLoaded = false;
                LoadingDialog.dismiss();
                // Closing a preloaded ad continues to the item whose tap caused it to be shown.
                openSelected();
            }

            @Override
            public void onAdLeftApplication() {
                LoadingDialog.dismiss();
            }

        });
    }

    /**
     * For a MapCard, side 0 opens RiverFragment with the card's MapItem and any other side opens
     * RiverInfoFragment with the card title; a QuizSet opens QuizFragment. Each path first records
     * a Rivers Card event with the card name, description or quiz title. Labels, captions and a
     * null selection return without navigating.
     */
    private void openSelected() {
        FragmentNavigator navigator;
        BaseFragment fragment;
        if (selectedItem instanceof MapCard) {
            MapCard selectedCard = (MapCard) selectedItem;
            if (selectedIndex == 0) {
                MapItem mapItem = selectedCard.getItem();
                App.getInstance().trackEvent("Rivers Card", selectedCard.getName(), "");
                navigator = getNavigator();
                fragment = RiverFragment.newInstance(mapItem);
            } else {
                App.getInstance().trackEvent("Rivers Card", selectedCard.getDescription(), "");
                navigator = getNavigator();
                fragment = RiverInfoFragment.newInstance(selectedCard.getTitle());
            }
        } else if (selectedItem instanceof QuizSet) {
            QuizSet quizSet = (QuizSet) selectedItem;
            App.getInstance().trackEvent("Rivers Card", quizSet.getTitle(), "");
            navigator = getNavigator();
            fragment = QuizFragment.newInstance(quizSet);
        } else {
            return;
        }
        navigator.replaceFragment(fragment);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setUpInterstitial();
        setUpAdapter();
    }

    @Override
    public void onViewEvent(View view, int position, int type) {//type - 0 for the first map card or a quiz, 1 for the second map card
        // position comes from the adapter and indexes this same list, so the two must stay the
        // same object.
        selectedItem = items.get(position);
        selectedIndex = type;
        onCardSelected();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gk;
    }

    @Override
    public void onDismiss() {
        resetState();
        // Closes any loading dialog left open, for example by showAd while an ad is still loading.
        LoadingDialog.dismiss();
    }

    @Override
    public void initViews(View view) {
        App.getInstance().trackScreen("CurrentGkFragment");
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_current_gk);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
