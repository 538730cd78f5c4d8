/*
 * Network helpers that turn a query string into a name-value map for ApiRequest parameters and
 * check whether the device has a connected active network.
 */
package india.river.map.gk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.UrlQuerySanitizer;

import india.river.map.gk.App;
import india.river.map.gk.base.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtils {

    public static Map<String, String> parseQueryParams(String paramsStr) {

        // Strips every leading '?' but keeps at least one character, so "?lang=en_US" becomes
        // "lang=en_US" and "??" becomes "?"; a null argument throws NullPointerException.
        while (paramsStr.startsWith("?") && paramsStr.length() > 1) {

            paramsStr = paramsStr.substring(1);
        }
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        // Without this, parameters not registered with the sanitizer beforehand would be dropped.
        sanitizer.setAllowUnregisteredParamaters(true);
        // The default sanitizer for unregistered values turns spaces and some punctuation into '_'.
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        sanitizer.parseQuery(paramsStr);

        List<UrlQuerySanitizer.ParameterValuePair> parameterList = sanitizer.getParameterList();

        Map<String, String> params = new HashMap<>();

        for (UrlQuerySanitizer.ParameterValuePair pair : parameterList) {

            Logger.debug("NetworkUtils", pair.mParameter + " = " + pair.mValue);
            // If a name repeats, the pair put last wins.
            params.put(pair.mParameter, pair.mValue);
        }

        return params;
    }

    public static boolean isInternetConnected(Context context) {

        // Stays false unless an active network reports connected; a missing manager or any
        // exception also yields false.
        boolean retVal = false;

        try {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            if (cm == null) {
                Logger.error("tag", "couldn't get connectivity manager");

            } else {

                NetworkInfo i = cm.getActiveNetworkInfo();
                if (i != null && i.isConnected()) {
                    retVal = true;
                }
            }

        } catch (Exception e) {

            App.getInstance().logException(e);
            Logger.error("Connectivity Exception", "Exception AT isInternetConnection");

        }

        return retVal;
    }
}
