/*
 * A tag flow layout that installs its own adapter on creation, which makes a TagView for each tag
 * and binds the tag to it, and that makes itself the keyboard navigation cluster.
 */
package com.didi.sdk.business.core.broadorder.view.view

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
        adapter = object : TagFlowLayout.ITagFlowAdapter {
            override fun onCreateView(parent: ViewGroup): View {
                return TagView(parent.context)
            }

            // The safe cast skips binding for any item view that is not a TagView instead of
            // throwing.
            override fun onBind(itemView: View, tag: ITag) {
                (itemView as? TagView)?.bind(tag)
            }
        }
    }

    // Always returns this layout itself as the keyboard navigation cluster.
    override fun keyboardNavigationClusterSearch(currentCluster: View?, direction: Int): View {
        return this
    }
}
