/*
 * Sends one ApiRequest and returns its ApiResponse; ApiDefinition.createCaller supplies an
 * implementation.
 */
package india.river.map.gk.config.api;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;

public interface ApiCaller {

    public ApiResponse invoke(ApiRequest request);

}
