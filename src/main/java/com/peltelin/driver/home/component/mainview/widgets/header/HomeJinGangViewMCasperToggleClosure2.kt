package com.peltelin.driver.home.component.mainview.widgets.header

import com.didi.sdk.business.api.ToggleManager
import com.didi.sdk.business.api.ToggleServiceProvider

/**
 * Looks up the toggle for the homepage jingang card.
 * 获取首页金刚位卡片的 toggle。
 */
internal object HomeJinGangViewMCasperToggleClosure2 : () -> ToggleServiceProvider.Toggle? {

    /**
     * Returns null when the toggle manager has no entry for this key; callers must handle that
     * case before reading the card url.
     */
    override fun invoke(): ToggleServiceProvider.Toggle? {
        return ToggleManager.getInstance().getToggle("hh_driver_homepage_jingang_card_url")
    }
}
