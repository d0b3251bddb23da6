/*
 * Shows a small view with a permission name and description, inflated from one layout, either over
 * an activity's decor view or inside a caller-given ViewGroup, and removes it again on hide. Each
 * mode keeps its own references in this singleton, so each hide must match the mode of its show.
 */
package com.didi.map.lib.permission

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.didi.map.lib.R

/**
 * Holds one view per mode; a second show before hide first removes the earlier view before
 * replacing the reference.
 */
object MapPermissionDescUtil {
    /**
     * Container the current view was added to, kept so that hide removes it from the same place.
     */
    private var decorView: ViewGroup? = null
    private var rootView: View? = null
    private var rootViewInParent: View? = null

    fun showPermissionDesc(context: Context?, name: String?, desc: String?) {
        // Only an Activity has a window decor view to attach to.
        if (context !is Activity) {
            return
        }
        val activity = context as Activity
        decorView?.removeView(rootView)
        decorView = activity.window.decorView as ViewGroup
        rootView = LayoutInflater.from(context).inflate(R.layout.map_publib_permission_toast_view, decorView, false)
        val permissionName = rootView?.findViewById<TextView>(R.id.permission_name)
        val permissionDesc = rootView?.findViewById<TextView>(R.id.permission_desc)
        // Returning here keeps the new, unattached view stored, and the earlier one is already
        // removed.
        if (TextUtils.isEmpty(name)) {
            return
        }
        if (TextUtils.isEmpty(desc)) {
            return
        }
        if (decorView == null) {
            return
        }

        permissionName?.setText(name)
        permissionDesc?.setText(desc)
        decorView?.addView(rootView)
    }

    fun hidePermissionDesc() {
        decorView?.removeView(rootView)
        decorView = null
        rootView = null
    }

    fun showPermissionDescInParent(context: Context?, name: String?, desc: String?, viewGroup: ViewGroup?) {
        if (viewGroup == null) {
            return
        }
        if (context == null) {
            return
        }
        (rootViewInParent?.parent as? ViewGroup)?.removeView(rootViewInParent)
        rootViewInParent = LayoutInflater.from(context).inflate(R.layout.map_publib_permission_toast_view, viewGroup, false)
        val permissionName = rootViewInParent?.findViewById<TextView>(R.id.permission_name)
        val permissionDesc = rootViewInParent?.findViewById<TextView>(R.id.permission_desc)
        if (TextUtils.isEmpty(name)) {
            return
        }
        if (TextUtils.isEmpty(desc)) {
            return
        }

        permissionName?.setText(name)
        permissionDesc?.setText(desc)
        viewGroup.addView(rootViewInParent)
    }

    fun hidePermissionDescInParent(viewGroup: ViewGroup?) {
        // Removes only from the passed group; passing another group leaves the view attached while
        // the reference is still cleared.
        viewGroup?.removeView(rootViewInParent)
        rootViewInParent = null
    }

}
