package com.facebook.drn.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

/**
 * Host-side handle for a React Native page. The lifecycle methods must be forwarded from the
 * hosting activity and accept a null activity.
 */
interface RNContainer {
    /*
     * reload page for the given reason
     */
    fun reload(context: Context, reason: String): Boolean

    /*
     * showErrorView when react native page loading error
     */
    fun showErrorView(errorViewDelegate: ErrorViewDelegate)

    /**
     * Returns the page's current info as a JSON object.
     */
    fun acquirePageInfo(): JSONObject

    /*
     * onDestroy, should be called in activity#onDestroy
     */
    fun onDestroy(activity: Activity?)

    /*
     * onResume, should be called in activity#onResume
     */
    fun onResume(activity: Activity?)

    /*
     * onPause, should be called in activity#onPause
     */
    fun onPause(activity: Activity?)
}
