package india.river.map.gk.network;

public abstract class ApiCallback<T> {

    public abstract void onSuccess(ApiResult<T> response);

    /**
     * Gets status 400 with the exception message when the call threw, or null when the body could
     * not be read.
     */
    public void onFailure(ApiResult<T> reponse) {
        //null parent method whose override is optional
    }
}
