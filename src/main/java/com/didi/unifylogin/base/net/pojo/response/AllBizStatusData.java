package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/** The login status of every business of the account. */
public class AllBizStatusData {
    public List<BizInfo> bizInfos;

    public List<BizInfo> getBizInfos() {
        return bizInfos;
    }

    public static class BizInfo {
        public int bizId;
        public int status;
        public String info;

        public int getBizId() {
            return bizId;
        }

        public String getInfo() {
            return info;
        }

        /** Status 1 means the business may be used with this login. */
        public boolean isAvailable() {
            return status == 1;
        }
    }
}
