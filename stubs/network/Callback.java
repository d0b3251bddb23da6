// Stand-in for the maker's POI SDK network callback (network.Callback): not in the first commit; the answer of one request.
package network;

import java.io.IOException;

public interface Callback<T> {
    void onSuccess(T result);

    void onFail(IOException e);
}
