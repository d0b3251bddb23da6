package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An intercept the server sends (with an answer or by push): what to show the driver before going
 * on. type 1-3: a dialog (dialogInfo); 4: a page (otherData.interruptUrl); 5: face verification
 * (otherData.bizCode / faceSession); 7: the business function page.
 */
public class InterceptModel implements Serializable {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_DIALOG_IMAGE = 1;
    public static final int TYPE_DIALOG = 2;
    public static final int TYPE_DIALOG_AMOUNT = 3;
    public static final int TYPE_PAGE = 4;
    public static final int TYPE_FACE_VERIFY = 5;
    public static final int TYPE_BUSINESS_FUNCTION = 7;

    @SerializedName("type")
    public int type;

    @SerializedName("hook_info")
    public DialogServiceProvider.DialogInfo dialogInfo;

    @SerializedName("other_data")
    public OtherData otherData;

    /** Set by the app once the driver went through this intercept. */
    public boolean intercepted;

    public static class OtherData implements Serializable {
        @SerializedName("interrupt_url")
        public String interruptUrl;
        @SerializedName("biz_code")
        public int bizCode;
        @SerializedName("face_session")
        public String faceSession;
    }
}
