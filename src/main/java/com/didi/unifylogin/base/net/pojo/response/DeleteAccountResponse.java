package com.didi.unifylogin.base.net.pojo.response;

/** Answer of the login request of the same name. */
public class DeleteAccountResponse extends BaseResponse {
    /** What the account still holds that deleting it would remove (or that keeps it from being deleted). */
    public java.util.List<DeleteContent> deleteDetail;

    public static class DeleteContent implements java.io.Serializable {
        public String icon;
        public String title;
        public String description;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
