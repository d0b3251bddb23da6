/*
 * Holds the settings for a headless JS task: url, load mode, offline flag, task name, timeout and
 * initial properties. A Builder collects the values, build() passes the Builder to the
 * constructor, and init copies the values out. The companion build { } runs a configuration lambda
 * on a fresh Builder.
 */
package com.didi.drn.core

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSONArguments
import com.facebook.react.bridge.WritableNativeMap
import java.io.Serializable
import org.json.JSONObject

class DRNHeadlessJsTaskConfig constructor(builder: Builder)  : Serializable
{
    companion object {
        /**
         * Fields the block doesn't set keep the Builder defaults.
         */
        inline fun build(block:Builder.() -> Unit) : DRNHeadlessJsTaskConfig{
            return Builder().apply(block).build()
        }

        @JvmField
        val DEFAULT = DRNHeadlessJsTaskConfig.build {

        }
    }
    @get:JvmName("url")
    val url: String
    var loadMode: DRNInstanceConfig.DRNInstanceLoadMode
    val isOffLineUsed: Boolean
    val mTaskName: String
    val mTimeout: Long
    // Java serialization skips this field, so a deserialized config has null initialProperties.
    @Transient
    var initialProperties: WritableNativeMap? = null

    /** Where the task's bundle is in the app's assets: its url ("assets://" or a plain path). */
    val bundleAssetPath: String
        get() = url

    // Values are read once here, so later changes to the Builder don't reach this config; loadMode
    // and initialProperties stay reassignable.
    init {
        url = builder.mUrl
        loadMode = builder.mLoadMode
        isOffLineUsed = builder.mIsOffLineUsed
        mTaskName = builder.mTaskName
        mTimeout = builder.mTimeout
        initialProperties = builder.mInitialProperties
    }

    // The url and initial properties are left out of this string.
    override fun toString(): String {
        return "DRNHeadlessJsTaskConfig(loadMode=$loadMode, isOffLineUsed=$isOffLineUsed, mTaskName='$mTaskName', renderTimeout=$mTimeout," +
                ")"
    }

    class Builder{
        internal var mBaseVersion: String = "0.74.3"
        var mIsOffLineUsed : Boolean = false
        var mUrl:String = "empty"
        var mLoadMode : DRNInstanceConfig.DRNInstanceLoadMode = DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE
        var mTaskName : String = ""
        var mBundle : String = ""
        /**
         * Stays -1 unless setTaskTimeOut is called.
         */
        var mTimeout : Long = -1
        var mIsTimeoutUsed : Boolean = true
        var mInitialProperties : WritableNativeMap? = null

        fun setUrl(url: String) : Builder{
            mUrl = url
            return this
        }

        fun setTaskTimeOut(timeOut : Long) : Builder {
            mTimeout = timeOut
            return this
        }

        fun setOffLineUsed( isUse : Boolean) : Builder{
            mIsOffLineUsed = isUse
            return this
        }

        fun setTaskName(taskName: String) : Builder{
            mTaskName = taskName
            return this
        }

        fun setInitialProperties(initialProperties: Bundle): Builder {
            val initialProperties = Arguments.fromBundle(initialProperties)
            // Anything other than a native map is stored as null
            mInitialProperties = initialProperties as? WritableNativeMap
            return this
        }

        fun setInitialProperties(initialProperties: JSONObject): Builder {
            val initialProperties = JSONArguments.fromJSONObject(initialProperties)
            // As in the Bundle overload, a non-native result sets the field to null and replaces
            // any earlier value.
            mInitialProperties = initialProperties as? WritableNativeMap
            return this
        }

        fun setInitialProperties(initialProperties: WritableNativeMap): Builder {
            // Keeps the caller's map reference, so later edits to that map show in built configs.
            mInitialProperties = initialProperties
            return this
        }

        fun setBundle(bundle: String): Builder {
            mBundle = bundle
            return this
        }

        /**
         * Each call makes a new config from the current values, so one Builder can build several.
         */
        fun build() : DRNHeadlessJsTaskConfig{
            return DRNHeadlessJsTaskConfig(this)
        }
    }
}
