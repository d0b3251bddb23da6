/*
 * Defines the contract for a service that returns the current order-diversion config and opens a
 * page for choosing where order taking starts. It also defines the Gson-mapped models for that
 * page: tabs compared by value, page info holding a list of tabs, and a serializable display
 * model. The display model turns its server refresh interval into milliseconds and falls back to a
 * default when the interval is too short.
 */
package com.didi.sdk.business.api.orderselector;

import android.content.Context;

import com.didi.sdk.business.api.ServiceModels;
import com.didichuxing.foundation.service.annotation.ServiceInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

// 选择接单起始地服务
// 实现了 接单起始地tab的选择
// DEFAULT_INTERVAL_MILLIS 默认的分流配置获取时间间隔
// MIN_INTERVAL_SECONDS 最短的分流配置获取时间间隔
// openSelector 跳转到选择接单起始地页面
// getDiversionConfig 获取当前选择起始地的分流信息类

@ServiceInterface
public interface OrderSelectorServiceProvider {

    long ONE_MINUTE_MILLIS = 60 * 1000;
    long MILLIS_PER_SECOND = 1000;

    /**
     * Units differ on purpose: MIN_INTERVAL_SECONDS is in seconds and DEFAULT_INTERVAL_MILLIS (3 ×
     * 60000 = 180000) is in milliseconds, so keep each unit when changing either value.
     */
    long MIN_INTERVAL_SECONDS = 10; // in seconds
    long DEFAULT_INTERVAL_MILLIS = 3 * ONE_MINUTE_MILLIS; // in milliseconds

    class OrderSelectorTab {
        @SerializedName("type")
        public int type = 0;

        @SerializedName("name")
        public String name;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof OrderSelectorTab)) return false;

            OrderSelectorTab that = (OrderSelectorTab) o;

            if (type != that.type) return false;
            // Two tabs are equal when their types match and their names are both null or equal;
            // hashCode uses the same two fields, so equal tabs hash alike in sets and maps.
            return name != null ? name.equals(that.name) : that.name == null;

        }

        @Override
        public int hashCode() {
            int result = type;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "OrderSelectorTab{" +
                    "type=" + type +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    class DiversionPageInfo {
        @SerializedName("choose_order_diversion_url")
        public String imageUrl;

        @SerializedName("tabs")
        public List<OrderSelectorTab> tabs;
    }

    class CyborgDiversionInfo implements Serializable {
        @SerializedName("bg_start_color")
        public String bgStartColor;

        @SerializedName("bg_end_color")
        public String bgEndColor;

        @SerializedName("icon_url")
        public String iconUrl;

        @SerializedName("text")
        public String text;

        @SerializedName("arrows_icon_url")
        public String arrowsIconUrl;

        /**
         * Sent in seconds; stays 0 when the JSON omits it.
         */
        @SerializedName("time_interval")
        public long refreshIntervalInSeconds;

        /**
         * Values below the 10-second floor fall back to the default instead of being clamped to
         * the floor: 30 gives 30000 ms, 10 gives 10000 ms, and 5 or a missing 0 give 180000 ms.
         */
        public long getRefreshIntervalMillis() {
            if (refreshIntervalInSeconds >= MIN_INTERVAL_SECONDS) {
                return refreshIntervalInSeconds * MILLIS_PER_SECOND;
            }

            return DEFAULT_INTERVAL_MILLIS;
        }
    }

    ServiceModels.DiversionConfig getDiversionConfig();

    // 打开接单分流选择页面
    void openSelector(
            int module,
            Context ctx,
            String trackModule,
            String trackPage,
            String source,
            String extra);
}
