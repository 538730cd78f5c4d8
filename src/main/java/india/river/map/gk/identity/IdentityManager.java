/*
 * Sets up Cognito-based AWS credentials for the app and resolves the user's Cognito identity id in
 * the background. The constructor builds a CognitoProvider and a CognitoCachingCredentialsProvider
 * in the Tokyo region and stores the caching provider in a CredentialsHolder. It then starts an
 * identity id lookup with no callback. getCredentialsProvider hands out the holder, so credential
 * and refresh calls reach the caching provider. On refresh, CognitoProvider adds the current
 * session's token to its logins map when a session is set.
 */
package india.river.map.gk.identity;

import android.content.Context;
import android.graphics.Bitmap;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSBasicCognitoIdentityProvider;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

import india.river.map.gk.App;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.config.RegionConfig;
import india.river.map.gk.util.ThreadUtils;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IdentityManager {

    static final String TAG = "IdentityManager";
    /**
     * Must exist before initCognito runs, because attachProvider stores the caching provider in
     * it; its methods dereference that provider.
     */
    final CredentialsHolder credentialsHolder;
    private final Context context;
    private final ClientConfiguration clientConfig;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Read by CognitoProvider.refresh; while null, refresh adds no login token.
     */
    private IdentitySession userSession = null;
    private final HashSet<Object> listeners = new HashSet();
    private Bitmap avatar = null;

    public IdentityManager(Context context, ClientConfiguration clientConfiguration) {

        Logger.debug(TAG, "IdentityManager init");
        this.context = context;
        this.clientConfig = clientConfiguration;
        // Order matters: the holder must exist before initCognito fills it, and initCognito must
        // finish before fetchIdentityId's thread reads the caching provider.
        this.credentialsHolder = new CredentialsHolder();
        initCognito(this.context, this.clientConfig);
        // With a null callback nothing is reported back; an Exception during lookup is only
        // logged.
        this.fetchIdentityId(null);
    }

    private void initCognito(Context context, ClientConfiguration clientConfiguration) {

        // Cognito identity provider backing the caching credentials provider.
        CognitoProvider developerProvider = new CognitoProvider(null,
                "YOUR_IDENTITY_POOL_ID", clientConfiguration,
                RegionConfig.tokyoRegion);

        // The identity provider and the caching provider share the same client configuration and
        // region.
        CognitoCachingCredentialsProvider cachingCredentialsProvider =
                new CognitoCachingCredentialsProvider(context, developerProvider, RegionConfig
                        .tokyoRegion, clientConfiguration);

        attachProvider(context, cachingCredentialsProvider);
    }

    private void attachProvider(Context context, CognitoCachingCredentialsProvider cachingCredentialsProvider) {

        this.credentialsHolder.setCachingProvider(cachingCredentialsProvider);
    }

    /**
     * Returns the holder rather than the caching provider, so callers such as
     * ApiDefinition.createCaller go through its delegation.
     */
    public AWSCredentialsProvider getCredentialsProvider() {
        return this.credentialsHolder;
    }

    /**
     * Each call starts a new thread; if a callback is given, it is invoked on the UI thread, with
     * onFailure after a caught Exception and otherwise onSuccess with the id.
     */
    public void fetchIdentityId(final IdentityCallback callback) {

        new Thread(new Runnable() {
            // Set by the catch blocks before deliver runs and read later by the UI-thread runnable
            // to choose onFailure.
            private Exception error = null;

            @Override
            public void run() {

                String result;

                try {

                    result = credentialsHolder.getCachingProvider().getIdentityId();

                } catch (Exception e) {

                    this.error = e;
                    App.getInstance().logException(e);
                    Logger.error(TAG, e.getMessage());
                    result = null;

                } catch (Throwable t) {

                    // The callback gets onFailure before the throwable is rethrown on this thread.
                    this.error = new Exception(t);
                    // With no callback, a non-Exception throwable ends the thread here without
                    // being rethrown.
                    if (null == callback) {
                        return;
                    }
                    deliver(null);
                    throw t;
                }

                if (null != callback) {
                    deliver(result);
                }
            }

            // hands the outcome to the callback on the UI thread
            private void deliver(final String result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (error != null) {
                            callback.onFailure(error);

                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Forwards getCredentials and refresh to the stored caching provider; setCachingProvider must
     * run first because both dereference it.
     */
    class CredentialsHolder implements AWSCredentialsProvider {
        private CognitoCachingCredentialsProvider cachingProvider;

        private CredentialsHolder() {
        }

        public CognitoCachingCredentialsProvider getCachingProvider() {
            return this.cachingProvider;
        }

        public void setCachingProvider(CognitoCachingCredentialsProvider provider) {
            this.cachingProvider = provider;
        }

        public AWSCredentials getCredentials() {
            return this.cachingProvider.getCredentials();
        }

        public void refresh() {
            this.cachingProvider.refresh();
        }
    }

    public interface IdentityCallback {
        void onSuccess(String identityId);

        void onFailure(Exception exception);
    }

    public class CognitoProvider extends AWSBasicCognitoIdentityProvider {

        private final String logTag = CognitoProvider.class.getSimpleName();

        public CognitoProvider(String accountId, String identityPoolId, ClientConfiguration clientConfiguration, Regions region) {
            super(accountId, identityPoolId, clientConfiguration);
            // Points the inherited cib at the given region, since the super constructor takes no
            // region.
            this.cib.setRegion(Region.getRegion(region));
        }

        @Override
        public String refresh() {

            Logger.debug(this.logTag, "Refreshing token...");
            // When a session exists, its token is put in the logins map under its provider name
            // before the base refresh runs; e.g. provider "p" with token "t" adds p→t.
            if (userSession != null) {
                String token = userSession.getToken();
                this.getLogins().put(userSession.getProviderName(), token);
            }
            return super.refresh();
        }
    }
}
