/*
 * Sends API Gateway requests off the main thread and reports results on the UI thread. get and
 * post each start a new thread that runs callApi. callApi builds an ApiRequest from the
 * definition's first path, a query string and an optional JSON body, invokes the caller Analytics
 * supplies for the client class, and turns the response into an ApiResult. The callback gets
 * onSuccess only for status 200 with a body; every other outcome goes to onFailure, including a
 * thrown exception reported as status 400.
 */
package india.river.map.gk.network;

import android.text.TextUtils;

import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.util.IOUtils;
import com.amazonaws.util.StringUtils;

import india.river.map.gk.App;
import india.river.map.gk.base.utils.Logger;
import india.river.map.gk.config.Analytics;
import india.river.map.gk.config.api.ApiCaller;
import india.river.map.gk.config.api.ApiDefinition;
import india.river.map.gk.util.ThreadUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AwsServices {
    private static AwsServices instance = null;

    /**
     * Creates the shared instance lazily on first call.
     */
    public static AwsServices getInstance() {

        if (instance == null) {
            instance = new AwsServices();
        }
        return instance;
    }

    /**
     * Reads the whole body as a string and stores it unparsed as data; returns null if reading
     * fails.
     */
    private ApiResult parseResponse(ApiResponse response) {

        ApiResult apiResult = new ApiResult();

        try {

            String output = IOUtils.toString(response.getContent());
            apiResult.setStatusCode(response.getStatusCode());
            apiResult.setStatusText(response.getStatusText());
            apiResult.setData(output);
            Logger.debug("AwsServices", "api reponse =" + output);

        } catch (IOException ioe) {
            ioe.printStackTrace();
            Logger.debug("AwsServices", ioe.getMessage());
            return null;
        }

        return apiResult;
    }

    private void callApi(ApiDefinition api, String paras, String body, final String method, final
    ApiCallback callback) {

        final long startTime = System.currentTimeMillis();
        final ApiResult result;

        // Content-Length counts UTF-8 bytes, not characters: a body of "é" gives 2, and no body
        // gives 0.
        int length = (null != body) ? body.getBytes(StringUtils.UTF8).length : 0;
        // without explicit parameters the default lang query is used
        String params = (null != paras) ? "?" + paras : "?" + "lang=en_US";

        // The caller comes from Analytics by client class, not from api.createCaller.
        ApiCaller caller = Analytics.getInstance().getApiCaller(api.getClientClass());
        Map<String, String> param = NetworkUtils.parseQueryParams(params);
        // Only the first path is used, e.g. "/user" for the users definition.
        String path = api.getPaths()[0];

        HashMap<String, String> header = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(caller.getClass().getSimpleName())
                .withPath(path)
                .withHttpMethod(HttpMethodName.valueOf(method))
                .withHeaders(header)
                .addHeader("Content-Type", "application/json")
                .withParameters(param)
                .addHeader("Content-Length", String.valueOf(length));

        if (null != body) {
            apiRequest.withBody(body);
        }

        Logger.debug("AwsServices", "path = " + api.getClientClass().getSimpleName() + apiRequest
                .getPath() + "\n para = " + apiRequest.getParameters() +
                "\n body = " + body);

        try {
            ApiResponse response = caller.invoke(apiRequest);
            result = parseResponse(response);

            // Converts elapsed milliseconds to seconds, e.g. 1250 ms gives 1.25.
            float latency = (System.currentTimeMillis() - startTime) / 1000f;

            Logger.debug("AwsServices", "latency = " + latency + " s");

            if (null != callback) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (result != null) {
                            // Success needs both status 200 and a non-null body; any other status
                            // still goes to onFailure with its result.
                            if ((result.getStatusCode() == 200) && result.getData() != null) {

                                callback.onSuccess(result);

                            } else {
                                callback.onFailure(result);
                            }
                        } else {
                            // parseResponse returned null, so onFailure receives null instead of
                            // an ApiResult.
                            callback.onFailure(result);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches any exception from invoking the caller or parsing; exceptions thrown by
            // callbacks are not caught here because those callbacks run later on the UI thread.
            App.getInstance().logException(e);
            // report the failure with status code 400
            final ApiResult errorResult = new ApiResult();
            errorResult.setStatusCode(400);
            errorResult.setStatusText(e.getMessage());
            Logger.error("AwsServices", "main call error exception = " + e.getMessage
                    ());
            if (null != callback) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onFailure(errorResult);
                    }
                });
            }
        }
    }

    /**
     * Returns at once; the GET runs on a new thread with no body and with the given query or the
     * default one.
     */
    public void get(final ApiDefinition api, final String paras, final ApiCallback callback) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                callApi(api, paras, null, "GET", callback);
            }

        }).start();
    }

    public void post(final ApiDefinition api, final String paras, final String body, final ApiCallback callback) {

        // A null or empty body, or "[]", skips the request entirely: no thread starts and the
        // callback is never called.
        if (!TextUtils.isEmpty(body) && !body.equalsIgnoreCase("[]")) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    callApi(api, paras, body, "POST", callback);
                }

            }).start();
        }
    }
}
