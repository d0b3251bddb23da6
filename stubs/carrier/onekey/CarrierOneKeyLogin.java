// Stand-in for the carrier one-key login channel (the operator gateway SDK behind AbsOneKeyLogin): no carrier network here.
package carrier.onekey;

import android.app.Activity;
import android.content.Intent;

import com.didi.thirdpartylogin.base.OneKey;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

/**
 * The carrier answers no number (no SIM, no gateway) unless a test's own call
 * {@link #answerPhone} said which masked number and token the gateway gives for this phone.
 */
public class CarrierOneKeyLogin extends AbsOneKeyLogin {

    private static OneKeyPhoneModel answer;

    public CarrierOneKeyLogin(String appId) {
        super(appId);
    }

    /** The gateway will hand out this masked number and token (null: no number). */
    public static void answerPhone(String maskedPhone, String token, String carrierAppName, String lawUrl) {
        if (maskedPhone == null) {
            answer = null;
            return;
        }
        answer = new OneKeyPhoneModel(maskedPhone, carrierAppName, carrierAppName, lawUrl);
        answer.setToken(token);
    }

    @Override
    public void init() {
        oneKeyReady = answer != null;
        loginEnabled = answer != null;
    }

    private void answer(OnGetPhoneListener listener) {
        listener.onStart();
        if (answer == null) {
            oneKeyPhoneModel = null;
            listener.onFailure("carrier gateway gave no number");
            return;
        }
        oneKeyPhoneModel = answer;
        listener.onSuccess(answer);
    }

    @Override
    public void getPhoneNumber(OnGetPhoneListener listener) {
        answer(listener);
    }

    @Override
    public void preFetchPhoneNumber(OnGetPhoneListener listener) {
        answer(listener);
    }

    @Override
    public void verifyPhoneNumber(OnGetPhoneListener listener) {
        answer(listener);
    }

    /** The gateway can be asked for a number (a SIM of a carrier is in). */
    @Override
    public boolean isOneKeyReady() {
        return answer != null;
    }

    @Override
    public boolean isSupported() {
        return answer != null;
    }

    @Override
    public OneKey getOneKey() {
        return OneKey.CHINA_MOBILE;
    }

    @Override
    public String getType() {
        return "onekey";
    }

    @Override
    public String getName() {
        return "本机号码";
    }

    @Override
    public boolean isOneKeyLogin() {
        return true;
    }

    @Override
    public void login(Activity activity, ThirdPartyLoginListener listener) {
        this.listener = listener;
        if (answer == null) {
            notifyFailure(new IllegalStateException("carrier gateway gave no number"));
        } else {
            notifySuccess(answer.getToken(), answer.getPhone());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
