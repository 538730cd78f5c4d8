/*
 * Drives Google sign-in for this screen and uploads the signed-in profile. onCreate builds one
 * GoogleApiClient and reads two intent flags. onStart connects the client and, when the
 * "loginCliked" flag was set, calls signIn after a delay; the button calls signIn directly. signIn
 * opens the sign-in screen only on a connected client, and its result comes back through
 * onActivityResult with request code 1001 to handleSignInResult. That method posts the account as
 * JSON and, on both success and failure of the post, ends in finishLogin, while onStop clears
 * pending callbacks and disconnects the client.
 */
package india.river.map.gk.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.GoogleApiClient;

import india.river.map.gk.App;
import india.river.map.gk.MainActivity;
import india.river.map.gk.R;
import india.river.map.gk.base.ToolbarActivity;
import india.river.map.gk.base.appinfo.AppInfo;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.base.view.LoadingDialog;
import india.river.map.gk.config.api.ApiRegistry;
import india.river.map.gk.network.ApiCallback;
import india.river.map.gk.network.ApiResult;
import india.river.map.gk.network.AwsServices;
import india.river.map.gk.network.NetworkUtils;
import india.river.map.gk.util.SharedPrefWrapper;

/**
 * Allows the user to login using their Google credentials
 */
public class LoginAcitivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Built once in setupGoogleClient and shared by signIn, onStart and onStop; signIn does
     * nothing while it is null.
     */
    private GoogleApiClient googleApiClient;
    private SignInButton signInButton;
    /**
     * Read from the "loginCliked" extra and set to false just before the automatic sign-in runs,
     * so a later onStart does not repeat it.
     */
    private boolean loginClicked;
    /**
     * Read from the "currentGk" extra; finishLogin uses it to choose between returning RESULT_OK
     * to the caller and starting MainActivity.
     */
    private boolean openedFromGk;
    /**
     * One instance, filled field by field in handleSignInResult and then serialized; it is reused
     * if sign-in runs again on this activity, so a field left unset keeps its earlier value.
     */
    private AppInfo user = new AppInfo();
    /**
     * Created while the activity is built, so its Runnables run on that thread's looper; it holds
     * only the delayed sign-in, which onStop removes.
     */
    private final Handler handler = new Handler();

    /**
     * this handles the login result
     */
    private void handleSignInResult(GoogleSignInResult result) {
        // A null result and an unsuccessful status both go to the else branch, which only logs,
        // hides the dialog and warns when offline, leaving the screen open for another try.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            try {
                // Account fields go into AppInfo setters exactly as written: email into website,
                // given and family names into title and subtitle, photo URL into email and account
                // id into name; the uploaded JSON carries these field names.
                user.setWebsite(acct.getEmail());
                user.setTitle(acct.getGivenName());
                user.setSubtitle(acct.getFamilyName());
                // The photo URL may be null; then email is not set in this pass.
                if (acct.getPhotoUrl() != null) {
                    user.setEmail(acct.getPhotoUrl().toString());
                }
                user.setName(acct.getId());
                // Kept in a final local so the success callback stores exactly the JSON that was
                // posted.
                final String userJson = App.gson.toJson(user, AppInfo.class);
                // The outcome arrives through the callback; both branches reach finishLogin, but
                // only success saves the user in SharedPrefWrapper.
                AwsServices.getInstance().post(ApiRegistry.findByName("spanaUsers"), null, userJson, new ApiCallback() {
                    @Override
                    public void onSuccess(ApiResult result) {
                        Logger.info("LoginAcitivity", "Login Done");
                        // On failure nothing is stored, yet the screen still moves on through
                        // finishLogin.
                        SharedPrefWrapper.setUser(userJson);
                        finishLogin();
                    }

                    @Override
                    public void onFailure(ApiResult error) {
                        // ApiCallback's own failure handling runs first, then the screen moves on
                        // as on success.
                        super.onFailure(error);
                        finishLogin();
                    }
                });
            } catch (Exception e) {
                // An exception while building or sending the request is logged, and finishLogin is
                // not reached on this path, so the user stays on this screen.
                App.getInstance().logException(e);
                Logger.error("LoginAcitivity", e.getMessage());
            } finally {
                // This also dismisses the dialog when building the request throws. finishLogin
                // dismisses it again when the callback runs.
                LoadingDialog.dismiss();
            }
        } else {
            Logger.error("LoginAcitivity", String.valueOf(result == null ? null : result.getStatus()));
            LoadingDialog.dismiss();
            // The toast appears only when offline; other sign-in failures show nothing to the
            // user.
            if (!NetworkUtils.isInternetConnected(this)) {
                Toast.makeText(this, "Plase connect to internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * this is invoked once the user upload request has finished
     * {@link LoginAcitivity#handleSignInResult(GoogleSignInResult)}
     */
    private void finishLogin() {
        LoadingDialog.dismiss();
        // Opened for a result: hand back RESULT_OK with an empty intent and close. Otherwise
        // MainActivity is started and this activity remains beneath it.
        if (openedFromGk) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * build google client builder and initilze it
     */
    private void setupGoogleClient() {
        // The options are rebuilt on every call but used only when the client is still null. They
        // ask for the email and one extra scope on top of the default sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestScopes(new Scope("https://www.googleapis.com/auth/plus.login")).requestEmail().build();
        if (googleApiClient == null) {
            // The application context keeps the long-lived client from holding this activity.
            googleApiClient = new GoogleApiClient.Builder(this.getApplicationContext()).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    /**
     * starts the Google sign-in screen if the client is connected, otherwise connects the client
     */
    public void signIn() {
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                // Signing out first drops the previously chosen account, so the sign-in screen
                // offers account choice again instead of reusing it.
                Auth.GoogleSignInApi.signOut(googleApiClient);
                Intent signIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                // Request code 1001 must match the check in onActivityResult.
                startActivityForResult(signIntent, 1001);
            } else {
                // On a client that is not yet connected this only starts connecting; the sign-in
                // screen opens on the next signIn call.
                googleApiClient.connect();
            }
        }
    }

    /**
     * this handles the result of the Google sign-in screen
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes get only the superclass handling.
        if (requestCode == 1001) {
            // The dialog is shown before the result is parsed; every path through
            // handleSignInResult dismisses it.
            LoadingDialog.show(this, "Please wait..");
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_gmail_login) {
            signIn();
        }
    }

    /**
     * init of google client is done at this stage
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signInButton = (SignInButton) findViewById(R.id.btn_gmail_login);
        signInButton.setOnClickListener(this);
        setupGoogleClient();
        // Both extras default to false, and the keys "loginCliked" and "currentGk" must be spelled
        // exactly this way by the caller.
        if (getIntent() != null) {
            loginClicked = getIntent().getBooleanExtra("loginCliked", false);
            openedFromGk = getIntent().getBooleanExtra("currentGk", false);
        }
    }

    /**
     * this method is called on start of activity
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (googleApiClient != null) {
            // Connected on every start and disconnected in onStop, so the connection lasts only
            // while the activity is visible.
            googleApiClient.connect();
            // The 1.5 second delay gives the client time to connect before the automatic sign-in.
            // It runs once: returning from the sign-in screen does not start it again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loginClicked) {
                        loginClicked = false;
                        signIn();
                    }
                }
            }, 1500);

        }
    }

    /**
     * Opens MainActivity without signing in; unlike finishLogin, it ignores openedFromGk.
     */
    public void onStartClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * this method is called when activity is stopped
     */
    @Override
    protected void onStop() {
        super.onStop();
        // A sign-in still waiting is posted again by onStart.
        handler.removeCallbacksAndMessages(null);
        // Disconnect is called only on a connected client.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }
}
