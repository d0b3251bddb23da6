/*
 * Integer codes for when speech resources load: at launch, lazily, or default.
 */
package com.didi.speech.res.consts

object ResMode {

    //启动时加载
    const val MODE_LAUNCH = 0;

    //使用时懒加载
    const val MODE_LAZY = 2;

    //默认
    const val MODE_DEFAULT = 1;

}
