package com.didi.sdk.business.view.tools

/** The serving pages' name for [ViewStyles]. */
typealias ViewStyleHelper = ViewStyles
