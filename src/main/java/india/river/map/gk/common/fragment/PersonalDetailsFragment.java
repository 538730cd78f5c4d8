/*
 * Edits a user profile that SharedPrefWrapper keeps as JSON, and posts it to the "spanaUsers" API
 * on save. initViews looks up the inputs, then populateFields loads the stored AppInfo, or a new
 * one, into them. onActionSelected toggles between editing and saving. Saving disables the inputs,
 * copies their text into the same AppInfo through saveFields, stores it, and posts the stored
 * string. The profile field is shared by populateFields, saveFields and onCheckedChanged, so
 * populateFields must run before the other two. A gender choice is written into profile as soon as
 * it changes and is stored on the next save.
 */
package india.river.map.gk.common.fragment;

import android.app.DatePickerDialog;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import india.river.map.gk.App;
import india.river.map.gk.R;
import india.river.map.gk.base.BaseFragment;
import india.river.map.gk.base.appinfo.AppInfo;
import india.river.map.gk.base.utils.ResourceHelper;
import india.river.map.gk.config.api.ApiRegistry;
import india.river.map.gk.network.ApiCallback;
import india.river.map.gk.network.ApiResult;
import india.river.map.gk.network.AwsServices;
import india.river.map.gk.util.SharedPrefWrapper;

public class PersonalDetailsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private TextInputEditText firstName;
    private TextInputEditText lastName;
    private TextInputEditText phoneNumber;
    private TextInputEditText city;
    private TextInputEditText state;
    private TextInputEditText email;
    private TextInputEditText pinCode;
    private TextInputEditText dateOfBirth;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;

    private AppInfo profile;

    private void populateFields() {
        profile = SharedPrefWrapper.getUserInfo();
        // When no profile is stored, a blank AppInfo takes its place, so saveFields and
        // onCheckedChanged still have an object to write into.
        if (null == profile) {
            profile = new AppInfo();
        }

        // A null or empty value leaves the input's text as the layout set it; the radio buttons
        // are never set from the profile.
        if (!TextUtils.isEmpty(profile.getTitle()))
            firstName.setText(profile.getTitle());

        if (!TextUtils.isEmpty(profile.getSubtitle()))
            lastName.setText(profile.getSubtitle());

        if (!TextUtils.isEmpty(profile.getAuthor()))
            phoneNumber.setText(profile.getAuthor());

        if (!TextUtils.isEmpty(profile.getVersion()))
            city.setText(profile.getVersion());

        if (!TextUtils.isEmpty(profile.getCopyright()))
            state.setText(profile.getCopyright());

        if (!TextUtils.isEmpty(profile.getLicense()))
            pinCode.setText(profile.getLicense());

        if (!TextUtils.isEmpty(profile.getAddress()))
            dateOfBirth.setText(profile.getAddress());

        // A stored email locks its input. setFieldsEnabled never touches email, so it stays locked
        // after enableEditing, and saveFields never reads it back.
        if (!TextUtils.isEmpty(profile.getWebsite())) {
            email.setText(profile.getWebsite());
            email.setEnabled(false);
            email.setTextColor(ResourceHelper.getInstance().getColor(R.color.hintTextColorPrimary));
        }
    }

    private void showDatePicker() {
        // The picker opens at year 1994, month index 1 (the second month) and day 1. A choice of
        // day 5 with month index 2 is written as 5-3-<year>.
        DatePickerDialog datePicker = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker reports months from 0.
                dateOfBirth.setText(day + "-" + (month + 1) + "-" + year);
            }
        }, 1994, 1, 1);

        datePicker.show();
    }

    /**
     * enableEditing and disableEditing differ only in the enabled state they pass to
     * setFieldsEnabled.
     */
    private void enableEditing() {
        setFieldColor(ResourceHelper.getInstance().getColor(R.color.textColorPrimary));
        setFieldsEnabled(true);
    }

    private void disableEditing() {
        setFieldColor(ResourceHelper.getInstance().getColor(R.color.hintTextColorPrimary));
        setFieldsEnabled(false);
    }

    // Field text colours are left unchanged.
    private void setFieldColor(int textColor) {
    }

    /**
     * Copies every input except email into profile, then serializes the whole object with
     * App.gson. The gender set by onCheckedChanged and the loaded email are therefore saved as
     * well. Requires profile to have been set by populateFields.
     */
    private void saveFields() {
        profile.setTitle(firstName.getText().toString());
        profile.setSubtitle(lastName.getText().toString());
        profile.setAuthor(phoneNumber.getText().toString());
        profile.setAddress(dateOfBirth.getText().toString());
        profile.setVersion(city.getText().toString());
        profile.setCopyright(state.getText().toString());
        profile.setLicense(pinCode.getText().toString());

        SharedPrefWrapper.setUser(App.gson.toJson(profile));
    }

    /**
     * RadioGroup.setEnabled does not reach the buttons inside the group, so each button is
     * switched separately.
     */
    private void setFieldsEnabled(boolean enabled) {
        firstName.setEnabled(enabled);
        lastName.setEnabled(enabled);
        phoneNumber.setEnabled(enabled);
        dateOfBirth.setEnabled(enabled);
        city.setEnabled(enabled);
        state.setEnabled(enabled);
        pinCode.setEnabled(enabled);
        genderGroup.setEnabled(enabled);
        maleButton.setEnabled(enabled);
        femaleButton.setEnabled(enabled);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_details;
    }

    @Override
    public void initViews(View view) {
        App.getInstance().trackScreen("PersonalDetailsFragemen");
        firstName = (TextInputEditText) view.findViewById(R.id.name);
        lastName = (TextInputEditText) view.findViewById(R.id.last_name);
        email = (TextInputEditText) view.findViewById(R.id.email);
        phoneNumber = (TextInputEditText) view.findViewById(R.id.phone_number);
        city = (TextInputEditText) view.findViewById(R.id.city);
        pinCode = (TextInputEditText) view.findViewById(R.id.pinCode);
        state = (TextInputEditText) view.findViewById(R.id.state);
        dateOfBirth = (TextInputEditText) view.findViewById(R.id.til_dob);
        // Taps on the date-of-birth input reach onClick, which opens the picker.
        dateOfBirth.setOnClickListener(this);
        genderGroup = (RadioGroup) view.findViewById(R.id.rg_gender);
        genderGroup.setOnCheckedChangeListener(this);
        maleButton = (RadioButton) view.findViewById(R.id.male_rb);
        femaleButton = (RadioButton) view.findViewById(R.id.female_rb);

        // Runs after every lookup because it writes into these inputs and sets profile.
        populateFields();
    }

    /**
     * The action is compared with the save string ignoring case; any other action, including null,
     * enables editing instead.
     */
    public void onActionSelected(String action) {
        if (ResourceHelper.getInstance().getString(R.string.save).equalsIgnoreCase(action)) {
            disableEditing();
            saveFields();

            // Nothing is posted when getUser returns null or an empty string.
            String profileString = SharedPrefWrapper.getUser();
            if (!TextUtils.isEmpty(profileString))
                AwsServices.getInstance().post(ApiRegistry.findByName("spanaUsers"), null, profileString, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        // In either callback, when getActivity() is null the toast is skipped and the
                        // outcome is not shown.
                        if (null != PersonalDetailsFragment.this.getActivity()) {
                            Toast.makeText(PersonalDetailsFragment.this.getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        // The base onFailure runs before the toast.
                        super.onFailure(result);
                        if (null != PersonalDetailsFragment.this.getActivity()) {
                            Toast.makeText(PersonalDetailsFragment.this.getActivity(), "Error Ocurred", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        } else {
            enableEditing();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than the two buttons leave profile unchanged; the chosen value is persisted
        // only by the next saveFields.
        switch (checkedId) {
            case R.id.male_rb:
                profile.setPhone(ResourceHelper.getInstance().getString(R.string.male));
                break;

            case R.id.female_rb:
                profile.setPhone(ResourceHelper.getInstance().getString(R.string.female));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the date-of-birth input is handled; clicks from other views do nothing.
        switch (view.getId()) {
            case R.id.til_dob:
                showDatePicker();
                break;
        }
    }
}
