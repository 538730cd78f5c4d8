// Replacement for the API Gateway client's ApiResponse (not served by any registry): status and
// body of one answered call.
package com.amazonaws.mobileconnectors.apigateway;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ApiResponse {

    private final int statusCode;
    private final String statusText;
    private final byte[] content;

    ApiResponse(int statusCode, String statusText, byte[] content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    // The body; for 4xx and 5xx answers, the error body. Empty when there was none.
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }
}
