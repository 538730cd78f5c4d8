/*
 * Shows one quiz hint passed in as a JSON string: initViews decodes it into a HintContent and
 * shows its text or, when the text is empty, its image loaded from a URL. While the fragment is
 * resumed it asks the host MainActivity to show its progress indicator, and it hides it again on
 * pause.
 */
package india.river.map.gk.quiz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import india.river.map.gk.App;
import india.river.map.gk.MainActivity;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.data.HintContent;
import india.river.map.gk.util.CommonUtils;

public class HintFragment extends BaseFragment {

    private HintContent hint = null;

    /**
     * The hint travels as JSON in the arguments bundle; QuizFragment builds that string with
     * App.gson.toJson of a question's hint.
     */
    public static HintFragment newInstance(String hintString) {
        Bundle bundle = new Bundle();
        bundle.putString("hintString", hintString);
        HintFragment hintFragment = new HintFragment();
        hintFragment.setArguments(bundle);
        return hintFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hint;
    }

    @Override
    protected void initViews(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            String hintString = bundle.getString("hintString");
            // Without arguments, hint stays null and both views are left as the layout defines
            // them.
            hint = App.gson.fromJson(hintString, HintContent.class);
        }

        TextView hintTextView = view.findViewById(R.id.tv_hint_text);
        ImageView hintImageView = view.findViewById(R.id.iv_hint_img);

        if (hint != null) {
            // A text hint takes precedence over an image hint
            if (!TextUtils.isEmpty(hint.getText())) {

                hintImageView.setVisibility(View.GONE);
                hintTextView.setText(hint.getText());

            } else if (!TextUtils.isEmpty(hint.getImgUrl())) {

                // Only the text view is hidden; the image view keeps its layout visibility while
                // CommonUtils loads the URL into it.
                hintTextView.setVisibility(View.GONE);

                CommonUtils.loadImage(getContext(), hint.getImgUrl(), hintImageView);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getActivity() is null once the fragment is detached, and the NullPointerException is
        // logged instead of crashing; the cast requires the host to be MainActivity.
        try {
            ((MainActivity) getActivity()).hideProgress();
        } catch (NullPointerException e) {
            App.getInstance().logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPause, so the indicator is shown only while this fragment is resumed.
        try {
            ((MainActivity) getActivity()).showProgress();
        } catch (NullPointerException e) {
            App.getInstance().logException(e);
        }
    }
}
