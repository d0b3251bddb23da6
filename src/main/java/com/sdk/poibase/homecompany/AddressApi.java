package com.sdk.poibase.homecompany;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * Home and company addresses for a user; the update and delete methods report success as a
 * boolean.
 */
public interface AddressApi {

    /**
     * 获取到通知机制，监听更新和删除的回调
     */
    HomeCompanyNotifier getNotifier();

    /**
     * 获取最新的家和公司数据
     *
     * @return AddressModel。home和company可能为null
     */
    AddressModel getHomeAndCompany(String uid);

    /**
     * 开启或者关闭开关。
     *
     * @param param      配置参数
     * @param flag       开启或关闭。true，开启；false，关闭
     * @param fragmentCb 回调
     */
    void batchUpdateHcInfoSync(PoiSelectParam param, boolean flag, HcInfoUpdateCallback fragmentCb);

    /**
     * 更新RpcPoi数据
     *
     * @param param 配置参数
     * @param home  家
     * @return 更新结果
     */
    boolean updateHome(PoiSelectParam param, RpcPoi home);

    /**
     * 删除RpcPoi数据
     *
     * @param param 配置参数
     * @return 删除结果
     */
    boolean deleteHome(PoiSelectParam param);

    /**
     * 更新RpcPoi数据
     *
     * @param param   配置参数
     * @param company 公司
     * @return 更新结果
     */
    boolean updateCompany(PoiSelectParam param, RpcPoi company);

    /**
     * 删除RpcPoi数据
     *
     * @param param 配置参数
     * @return 删除结果
     */
    boolean deleteCompany(PoiSelectParam param);

    /**
     * 更新家和公司数据
     *
     * @param param   配置参数
     * @param home    家
     * @param company 公司
     * @return 更新结果
     */
    boolean updateHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company);

    /**
     * 删除全部的家和公司
     *
     * @param param 配置参数
     * @return 删除结果
     */
    boolean deleteHomeAndCompany(PoiSelectParam param);

}
