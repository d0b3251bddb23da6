// Stand-in for the WeChat auth entry's callback (short package wxauth): not in the first commit.
package wxauth;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** What WeChat's auth entry page received, with the page it arrived on. */
public interface WXAuthCallback {
    void onReq(BaseReq req, Activity context);

    void onResp(BaseResp resp, Activity context);
}
