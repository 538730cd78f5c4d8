/*
 * Describes one API Gateway service by name, description, endpoint, paths and client interface,
 * and builds an ApiCaller for it. createCaller gets the identity manager's credentials provider
 * from the Analytics singleton and has ApiClientFactory build a client for the interface. It wraps
 * that client in a caller that invokes the interface's execute(ApiRequest) by reflection. Any
 * failure inside the call surfaces as a RuntimeException.
 */
package india.river.map.gk.config.api;

import android.util.Log;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;

import india.river.map.gk.config.Analytics;
import india.river.map.gk.identity.IdentityManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

public class ApiDefinition {

    private static final String TAG = "ApiDefinition";

    private String name;
    private String description;
    private String endpoint;
    private String[] paths;
    private Class<?> clientClass;

    public ApiDefinition(String name, String description, String endpoint, String[] paths, Class<?> clientClass) {
        this.name = name;
        this.description = description;
        this.endpoint = endpoint;
        this.paths = paths;
        this.clientClass = clientClass;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself; AwsServices sends requests only to element 0.
     */
    public String[] getPaths() {
        return paths;
    }

    public Class<?> getClientClass() {
        return clientClass;
    }

    public ApiCaller createCaller() {

        Analytics instance = Analytics.getInstance();
        IdentityManager identityManager = instance.getIdentityManager();
        AWSCredentialsProvider credentialsProvider = identityManager.getCredentialsProvider();

        // A new client is built on each createCaller call and captured by the returned caller.
        final Object client = new ApiClientFactory().credentialsProvider(credentialsProvider).build
                (clientClass);

        return new ApiCaller() {

            @Override
            public ApiResponse invoke(ApiRequest request) {

                try {

                    // getDeclaredMethod finds only methods declared directly on clientClass, so
                    // the interface itself must declare execute(ApiRequest); otherwise
                    // NoSuchMethodException is thrown.
                    Method method = ApiDefinition.this.clientClass.getDeclaredMethod("execute",
                            ApiRequest.class);
                    return (ApiResponse) method.invoke(client, request);

                } catch (InvocationTargetException e) {

                    Log.e(TAG, "API invocation failed.", e);
                    e.printStackTrace();
                    // The client's exception arrives wrapped in InvocationTargetException. When
                    // that cause is an UndeclaredThrowableException, which a proxy raises for an
                    // undeclared checked exception, one more layer is removed so the
                    // RuntimeException carries the underlying exception.
                    if (null != e.getCause() && e.getCause() instanceof UndeclaredThrowableException) {
                        throw new RuntimeException(e.getCause().getCause());

                    } else {
                        throw new RuntimeException(e.getCause());
                    }

                } catch (NoSuchMethodException e) {

                    Log.e(TAG, "Unable to invoke wrapped client.", e);
                    e.printStackTrace();
                    throw new RuntimeException("Unable to invoke wrapped client.", e);

                } catch (IllegalAccessException e) {

                    Log.e(TAG, "Unable to invoke wrapped client.", e);
                    e.printStackTrace();
                    throw new RuntimeException("Unable to invoke wrapped client.", e);
                }
            }
        };
    }
}
