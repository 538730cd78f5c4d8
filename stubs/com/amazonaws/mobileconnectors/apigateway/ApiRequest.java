// Replacement for the API Gateway client's ApiRequest (not served by any registry): path, method,
// headers, query parameters and body of one call.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.http.HttpMethodName;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {

    private final String apiName;
    private String path = "";
    private HttpMethodName httpMethod = HttpMethodName.GET;
    private Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, String> parameters = new LinkedHashMap<>();
    private String body;

    public ApiRequest(String apiName) {
        this.apiName = apiName;
    }

    public ApiRequest withPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest withHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    // Replaces the headers with a copy of the given ones; so does withParameters.
    public ApiRequest withHeaders(Map<String, String> headers) {
        this.headers = headers == null ? new LinkedHashMap<>() : new LinkedHashMap<>(headers);
        return this;
    }

    public ApiRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withParameters(Map<String, String> parameters) {
        this.parameters = parameters == null ? new LinkedHashMap<>() : new LinkedHashMap<>(parameters);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body;
        return this;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public HttpMethodName getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
