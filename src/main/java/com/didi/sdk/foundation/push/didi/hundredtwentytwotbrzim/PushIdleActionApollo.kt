/*
 * Reads the toggle "kfdriver_push_idle_action" when the object is first used and again on each
 * update, storing the on/off flag, the backup delay and the comma-separated brand and model lists.
 * isIdleActionAllowed requires the flag plus both a brand match and a model match, where "all" in
 * a list matches any device. getBackTimeMs exposes the delay.
 */
package com.didi.sdk.foundation.push.didi.hundredtwentytwotbrzim

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.Apollo
import com.didichuxing.apollo.sdk.IToggle
import com.didichuxing.security.safecollector.DeviceInfo

object PushIdleActionApollo {

    private const val TAG = "PushIdleActionApollo"

    // 开关
    private var allowIdleAction = false

    /**
     *  配置下发的 back_time_ms，未配置时为默认值
     */
    private var backTimeMs = 5000

    /**
     *  允许操作的品牌
     */
    private val whiteBrands = HashSet<String>()

    /**
     *  允许操作的机型
     */
    private val whiteModels = HashSet<String>()

    private const val WHITE_ALL_DEFAULT = "all"

    private const val DEFAULT_BACK_TIME_MS = 5000

    init {
        // 开关
        val apolloToggle = Apollo.getInstance()
            .getToggle("kfdriver_push_idle_action") {
                onToggle(it)
            }

        // Applies the current toggle values right away; the callback above reapplies them whenever
        // the toggle changes later.
        onToggle(apolloToggle as IToggle)
    }

    private fun onToggle(toggle: IToggle) {
        allowIdleAction = toggle.allow()

        backTimeMs = toggle.getExperiment().getParam("back_time_ms", DEFAULT_BACK_TIME_MS)

        // 允许操作品牌白名单
        whiteBrands.clear()
        val whiteBrandsStr = toggle.getExperiment().getParam("white_brands", "")
        // Entries are not trimmed, so "a, b" stores " b", and a brand must equal an entry exactly
        // to match.
        whiteBrandsStr.split(",").forEach { whiteBrands.add(it) }

        // 允许操作机型白名单
        whiteModels.clear()
        val whiteModelsStr = toggle.getExperiment().getParam("white_models", "")
        whiteModelsStr.split(",").forEach { whiteModels.add(it) }

        Logger2.getInstance().info(TAG, "push idle action: allow=$allowIdleAction, back_time_ms=$backTimeMs" +
                ", white_brands=$whiteBrandsStr, white_models=$whiteModelsStr")
    }


    /**
     * 允许idle触发操作
     */
    @JvmStatic
    fun isIdleActionAllowed(): Boolean {

        if (!allowIdleAction) {
            Logger2.getInstance().info(TAG, "push idle action not allow")
            return false
        }

        val isMatchBrand = whiteBrands.contains(WHITE_ALL_DEFAULT) ||
                whiteBrands.contains(DeviceInfo.getBrand())

        val isMatchModel = whiteModels.contains(WHITE_ALL_DEFAULT) ||
                whiteModels.contains(DeviceInfo.getModel())

        Logger2.getInstance().info(TAG, "isMatchBrand=$isMatchBrand isMatchModel=$isMatchModel, " +
                       "current device brand=${DeviceInfo.getBrand()}, " +
                       "current device model=${DeviceInfo.getModel()}")

        // Example: with white_brands "all" and white_models "X", only devices whose model is
        // exactly "X" pass, whatever their brand.
        return isMatchBrand && isMatchModel
    }


    @JvmStatic
    fun getBackTimeMs(): Int {
        return backTimeMs
    }

}
