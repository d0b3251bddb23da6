package com.didi.sdk.business.core.carstatus.intercept.viewholder

import android.widget.TextView
import com.didi.sdk.business.core.carstatus.databinding.HhCarstatusOrderBoomPrivilegeItemBinding
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

// The privilege item's views under the names its view holder binds them by.

internal val HhCarstatusOrderBoomPrivilegeItemBinding.tvTitle: TextView
    get() = titleView

internal val HhCarstatusOrderBoomPrivilegeItemBinding.tvContent: TextView
    get() = contentView

internal val HhCarstatusOrderBoomPrivilegeItemBinding.tagLayout: TagFlowLayout
    get() = tagList
