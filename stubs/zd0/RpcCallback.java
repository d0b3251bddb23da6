// Stand-in for the maker's obfuscated POI SDK callback (zd0.RpcCallback): not in the first commit; the answer of one POI request.
package zd0;

import java.io.IOException;

public abstract class RpcCallback<T> {
    public abstract void success(T response);

    public abstract void failure(IOException e);
}
