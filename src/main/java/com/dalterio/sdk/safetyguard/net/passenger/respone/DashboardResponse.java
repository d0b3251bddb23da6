/*
 * Passenger dashboard payload holding tool beans on top of the shield infos inherited from the
 * base response. Hashing and equality depend only on tools: two instances are equal when their
 * tools hash codes match. toString prints both lists.
 */
package com.dalterio.sdk.safetyguard.net.passenger.respone;

import androidx.annotation.NonNull;

import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.passenger.bean.ToolsBean;

import java.util.Arrays;
import java.util.List;

public class DashboardResponse extends BaseDashBoardResponse{
    public List<ToolsBean> tools;

    @Override
    public int hashCode() {
        // A null tools list hashes to 31, since Arrays.hashCode computes 31 * 1 + 0 for a single
        // null element.
        return Arrays.hashCode(new Object[]{tools});
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DashboardResponse) {
            DashboardResponse another = (DashboardResponse) obj;
            return hashCode() == another.hashCode();
        }
        return super.equals(obj);
    }

    @NonNull
    @Override
    public String toString() {
        return "DashboardResponse{" +
                "tools=" + tools +
                ", shieldInfos=" + shieldInfos +
                '}';
    }
}
