// Stand-in for the client holder (retrofit2.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa.hundredtwentytwovlosrb) the DRN file download names; served Retrofit has no such class: it hands out the network layer's HTTP client.
package retrofit2.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

import okhttp3.OkHttpClient;

public final class hundredtwentytwovlosrb {

    private hundredtwentytwovlosrb() {
    }

    /** The client the downloads go out on (every host sent to the backend the network layer is set to). */
    public static OkHttpClient hundredtwentytwotbrzim() {
        return HttpRpcClient.okHttpClient();
    }
}
