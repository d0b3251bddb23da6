// Stand-in for the package-download SDK's HTTP base (httpbase): not served anywhere.
package httpbase;

import com.didichuxing.pkg.download.http.Response;

/** What an HTTP call of the package SDK ends in. */
public abstract class HttpCallback {
    public abstract void onHttpFinish(Response response);
}
