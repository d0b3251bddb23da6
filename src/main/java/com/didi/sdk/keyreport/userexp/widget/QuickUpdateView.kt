package com.didi.sdk.keyreport.userexp.widget

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.keyreport.R
import org.json.JSONArray
import org.json.JSONException

/**
 * The quick update chooser of the event popup: a title (the comment box's hint) over the quick
 * comments the driver can send with one tap. commit() shows it at the bottom of the page, clear()
 * takes it away. Each item carries its type ("update", "boast" or "help") as the tag
 * R.id.fl_item_type.
 */
class QuickUpdateView(private val activity: Activity?) {

    private var title: String? = null
    private val items = ArrayList<Pair<String, String>>()
    private var listener: ((View, Int) -> Unit)? = null
    private var shown: View? = null

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        this.listener = listener
    }

    /**
     * The event's quick comments, from its extra data (a JSON list of {"type","text"}), one
     * "type|text" a line; null when it has none.
     */
    fun formatComment(extra: String?): String? {
        if (extra.isNullOrBlank()) {
            return null
        }
        return try {
            val list = JSONArray(extra)
            val lines = (0 until list.length()).mapNotNull { i ->
                val item = list.optJSONObject(i) ?: return@mapNotNull null
                val text = item.optString("text").trim()
                if (text.isEmpty()) null else item.optString("type", "update").ifEmpty { "update" } + "|" + text
            }
            if (lines.isEmpty()) null else lines.joinToString("\n")
        } catch (e: JSONException) {
            null
        }
    }

    /** The chooser's title and its items (formatComment's lines; the standard ones when empty). */
    fun setContent(text: String?, exp: String?) {
        title = text
        items.clear()
        if (exp.isNullOrBlank()) {
            val context = activity ?: return
            items.add("update" to context.getString(R.string.report_quick_update_cleared))
            items.add("boast" to context.getString(R.string.report_quick_update_thanks))
            items.add("help" to context.getString(R.string.report_quick_update_help))
        } else {
            exp.lines().forEach { line ->
                val split = line.indexOf('|')
                if (split > 0 && split < line.length - 1) {
                    items.add(line.substring(0, split) to line.substring(split + 1))
                }
            }
        }
    }

    fun isShowing(): Boolean = shown != null

    /** Shows the chooser over the page. */
    fun commit() {
        val page = activity ?: return
        val content = page.findViewById<ViewGroup>(android.R.id.content) ?: return
        clear()
        val panel = LinearLayout(page).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            id = R.id.report_quick_update_panel
            isClickable = true
        }
        title?.let { hint ->
            panel.addView(TextView(page).apply {
                text = hint
                setTextColor(Color.parseColor("#999999"))
                setPadding(32, 24, 32, 8)
            })
        }
        items.forEachIndexed { position, (type, text) ->
            val item = TextView(page).apply {
                this.text = text
                setTextColor(Color.parseColor("#333333"))
                textSize = 16f
                setPadding(32, 24, 32, 24)
                setTag(R.id.fl_item_type, type)
            }
            item.setOnClickListener { listener?.invoke(it, position) }
            panel.addView(item)
        }
        content.addView(panel, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        shown = panel
    }

    fun clear() {
        val panel = shown ?: return
        (panel.parent as? ViewGroup)?.removeView(panel)
        shown = null
    }
}
