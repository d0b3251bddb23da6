/*
 * Watches activity creation until a SugSearchActivity appears, then unregisters itself and uses
 * reflection to wrap that activity's search-list item click listener. On each click, the wrapper
 * first puts the given DistanceChecker into SugSearchActivity's mCheckDistanceModel field if that
 * field is null, and then calls the original listener. This puts the checker in place before the
 * click is handled.
 */
package com.didi.sdk.foundation.map

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.didi.map.sug.business.distance.CheckDistanceModel
import com.didi.map.sug.business.view.SugSearchActivity
import com.didi.sdk.business.api.AbstractActivityLifecycleCallbacks
import com.didi.sdk.tools.utils.ReflectUtils

class DistanceCheckerInjector(private val application: Application, private val distanceChecker: SugPoiSearchManager.DistanceChecker) : AbstractActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is SugSearchActivity) {
            // Unregistering before injecting means only the first SugSearchActivity created after
            // registration gets wrapped.
            application.unregisterActivityLifecycleCallbacks(this)
            doInject(activity, this@DistanceCheckerInjector.distanceChecker)
        }
    }

    // 通过反射包装搜索列表的点击监听，点击时先确保距离检查器已注入
    private fun doInject(activity: Activity, distanceChecker: SugPoiSearchManager.DistanceChecker) {
        (ReflectUtils.getField<AdapterView.OnItemClickListener>(activity, "mSearchListItemClickListener"))?.let { listener ->
            ReflectUtils.setField(activity, "mSearchListItemClickListener", object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    ensureDistanceCheckerNoNull(distanceChecker)
                    listener.onItemClick(parent, view, position, id)
                }
            })
        }
    }

    private fun ensureDistanceCheckerNoNull(distanceChecker: SugPoiSearchManager.DistanceChecker) {
        // The Class object is passed rather than the activity, so the field is accessed on the
        // class and not on an instance.
        if (ReflectUtils.getField<CheckDistanceModel>(SugSearchActivity::class.java, "mCheckDistanceModel") == null) {
            ReflectUtils.setField(SugSearchActivity::class.java, "mCheckDistanceModel", distanceChecker)
        }
    }
}
