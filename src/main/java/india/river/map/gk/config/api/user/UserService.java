/*
 * Client interface for the users service; ApiClientFactory builds its implementation, and execute
 * sends a prepared ApiRequest.
 */
package india.river.map.gk.config.api.user;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

/**
 * Interface to access the endpoint.
 */
@Service(endpoint = "https://users-api.example/prod")
public interface UserService {

    ApiResponse execute(ApiRequest request);
}
