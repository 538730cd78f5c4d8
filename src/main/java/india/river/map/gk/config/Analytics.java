package india.river.map.gk.config;

import android.content.Context;

import com.amazonaws.ClientConfiguration;

import india.river.map.gk.config.api.ApiCaller;
import india.river.map.gk.config.api.ApiDefinition;
import india.river.map.gk.config.api.ApiRegistry;
import india.river.map.gk.identity.IdentityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the identity manager and one API caller per registered API, keyed by its client class.
 */
public class Analytics {

    private static Analytics instance;

    private final IdentityManager identityManager;
    private final Map<Class<?>, ApiCaller> apiCallers = new HashMap<>();

    private Analytics(Context context) {
        identityManager = new IdentityManager(context, new ClientConfiguration());
    }

    /**
     * Only the first call builds the instance. The callers are made after it is set, because
     * createCaller reads the identity manager through getInstance.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
            for (ApiDefinition api : ApiRegistry.getAll()) {
                instance.apiCallers.put(api.getClientClass(), api.createCaller());
            }
        }
    }

    public static Analytics getInstance() {
        return instance;
    }

    public IdentityManager getIdentityManager() {
        return identityManager;
    }

    public ApiCaller getApiCaller(Class<?> clientClass) {
        return apiCallers.get(clientClass);
    }
}
