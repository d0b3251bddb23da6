/*
 * Extends the library TagFlowLayout and, during construction, installs an adapter that creates a
 * TagView for each item and binds each ITag to it.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TagFlowLayout(context, attrs, defStyleAttr) {

    init {
        val tagAdapter = object : ITagFlowAdapter {
            override fun onCreateView(parent: ViewGroup): View {
                return TagView(parent.context)
            }

            // The safe cast leaves an item view that is not a TagView unbound.
            override fun onBind(itemView: View, tag: ITag) {
                (itemView as? TagView)?.bind(tag)
            }
        }

        setAdapter(tagAdapter)
    }
}
