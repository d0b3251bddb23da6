// Stand-in for the DF SDK's request callback (callback.ApiCallback): not served; told the parsed answer, a business failure or a transport error.
package callback;

public interface ApiCallback<T> {
    void onSuccess(T result);

    /** The server answered with a business failure code. */
    void onFailure(int code, String msg);

    /** The request did not get an answer. */
    void onError(int code, String msg);
}
