/*
 * Serializable Gson model for a grid of query items. list supplies the items and item_nums_perline
 * sets how many go in each row.
 */
package com.sdk.poibase.model.recsug;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TopQueryInfo implements Serializable{

    /**
     * Primitive int, so it reads 0 when item_nums_perline is missing.
     */
    @SerializedName("item_nums_perline")
    public int countPerLine;

    @SerializedName("list")
    public ArrayList<QueryItemInfo> queryList;

    @Override
    public String toString() {
        return "TopQueryInfo{" +
                "countPerLine='" + countPerLine + '\'' +
                ", queryList=" + queryList +
                '}';
    }
}
