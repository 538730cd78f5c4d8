/*
 * Carries the status code, status text and payload of one API call; the SerializedName annotations
 * give Gson's JSON keys. AwsServices fills it through the setters and stores the raw response body
 * as data.
 */
package india.river.map.gk.network;

public class ApiResult<T> {

    @com.google.gson.annotations.SerializedName("statusCode")
    private int statusCode;

    @com.google.gson.annotations.SerializedName("statusText")
    private String statusText;

    @com.google.gson.annotations.SerializedName("data")
    private T data;


    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public T getData() {
        return data;
    }

}
