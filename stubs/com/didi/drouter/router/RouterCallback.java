// Stand-in for DRouter's route callback (com.didi.drouter): the maker's router SDK is not served.
package com.didi.drouter.router;

public interface RouterCallback {
    void onResult(Result result);
}
