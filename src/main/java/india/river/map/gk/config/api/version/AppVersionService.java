/*
 * Client interface for the app version service; ApiClientFactory builds its implementation, and
 * ApiDefinition's caller invokes execute reflectively.
 */
package india.river.map.gk.config.api.version;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

/**
 * Interface to access the endpoint
 */
@Service(endpoint = "https://version-api.example/Development")
public interface AppVersionService {

    ApiResponse execute(ApiRequest request);
}
