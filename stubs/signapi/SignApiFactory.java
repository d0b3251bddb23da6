// Stand-in for the sign SDK's API factory (signapi.SignApiFactory): hands out the app's sign API.
package signapi;

import com.didi.payment.sign.sdk.open.ISignApi;
import com.didi.payment.sign.sdk.open.SignApi;

public final class SignApiFactory {

    private SignApiFactory() {
    }

    /** The sign API that the sign pages query through. */
    public static ISignApi create() {
        return SignApi.getInstance();
    }
}
