package com.didi.sdk.tools.widgets.tag

/** A tag of an order card, as the tag flow layouts show it. */
interface TagEntity : ITag
