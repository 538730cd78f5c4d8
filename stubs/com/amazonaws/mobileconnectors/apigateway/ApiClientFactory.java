// Replacement for the API Gateway client's ApiClientFactory (not served by any registry): builds a
// proxy of a service interface whose execute(ApiRequest) really sends the request with
// HttpURLConnection, to the system property apigateway.endpoint when set, else to the interface's
// @Service endpoint. Requests are not signed.
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ApiClientFactory {

    private AWSCredentialsProvider credentialsProvider;

    // Kept, but not used: requests go out unsigned.
    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        return this;
    }

    // An IOException from execute reaches the caller wrapped in UndeclaredThrowableException.
    public <T> T build(final Class<T> serviceInterface) {
        InvocationHandler handler = (proxy, method, args) -> {
            // Only execute(ApiRequest) is answered here; the SDK's client also turns interface
            // methods annotated with @Operation into requests, but such methods throw in this
            // stub.
            if (!method.getName().equals("execute") || args == null || args.length != 1
                    || !(args[0] instanceof ApiRequest)) {
                throw new UnsupportedOperationException(method.toString());
            }
            return send(baseUrl(serviceInterface), (ApiRequest) args[0]);
        };
        return serviceInterface.cast(Proxy.newProxyInstance(serviceInterface.getClassLoader(),
                new Class<?>[]{serviceInterface}, handler));
    }

    private static String baseUrl(Class<?> serviceInterface) {
        String base = System.getProperty("apigateway.endpoint");
        if (base == null || base.isEmpty()) {
            Service service = serviceInterface.getAnnotation(Service.class);
            if (service == null) {
                throw new IllegalStateException("no endpoint for " + serviceInterface.getName());
            }
            base = service.endpoint();
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static ApiResponse send(String base, ApiRequest request) throws IOException {
        StringBuilder url = new StringBuilder(base);
        url.append(request.getPath() == null ? "" : request.getPath());
        char separator = '?';
        for (Map.Entry<String, String> parameter : request.getParameters().entrySet()) {
            String value = parameter.getValue() == null ? "" : parameter.getValue();
            url.append(separator).append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(value, "UTF-8"));
            separator = '&';
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            HttpMethodName method = request.getHttpMethod();
            connection.setRequestMethod(method == null ? "GET" : method.name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                // HttpURLConnection sets Content-Length itself.
                if (header.getValue() != null && !"Content-Length".equalsIgnoreCase(header.getKey())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = new byte[0];
            if (in != null) {
                try (InputStream stream = in) {
                    body = stream.readAllBytes();
                }
            }
            String statusText = connection.getResponseMessage();
            return new ApiResponse(status, statusText == null ? "" : statusText, body);
        } finally {
            connection.disconnect();
        }
    }
}
