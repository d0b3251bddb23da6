/*
 * Driver dashboard payload: a list of tool beans, with hashing and equality based only on that
 * list. Two instances count as equal when the hash codes of their tools lists match. Any other
 * object is compared with the superclass equals.
 */
package com.dalterio.sdk.safetyguard.net.driver.respone;

import com.dalterio.sdk.safetyguard.net.BaseDashBoardResponse;
import com.dalterio.sdk.safetyguard.net.driver.bean.DrvToolsBean;

import java.util.Arrays;
import java.util.List;

public class DrvDashboardResponse extends BaseDashBoardResponse {
    public List<DrvToolsBean> tools;


    @Override
    public int hashCode() {
        // Wrapping tools in an array lets a null list hash to a fixed value: 31 * 1 + 0 = 31.
        return Arrays.hashCode(new Object[]{tools});
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DrvDashboardResponse) {
            DrvDashboardResponse another = (DrvDashboardResponse) obj;
            return hashCode() == another.hashCode();
        }
        return super.equals(obj);
    }

}
