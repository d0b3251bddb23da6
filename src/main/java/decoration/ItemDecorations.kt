package decoration

/** The list spacings under the names the SFC dialogs import. */
typealias GridSpaceItemDecoration = com.didi.sdk.tools.widgets.recyclerview.decoration.GridSpacingItemDecoration
typealias LinearSpaceItemDecoration = com.didi.sdk.tools.widgets.recyclerview.decoration.LinearSpaceItemDecoration
