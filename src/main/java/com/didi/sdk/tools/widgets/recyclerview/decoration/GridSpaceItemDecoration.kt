package com.didi.sdk.tools.widgets.recyclerview.decoration

/** The grid spacing under the name the cancel-travel dialog imports. */
typealias GridSpaceItemDecoration = GridSpacingItemDecoration
