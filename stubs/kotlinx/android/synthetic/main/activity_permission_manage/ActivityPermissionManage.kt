// Stand-in for the kotlin-android-extensions synthetic views of activity_permission_manage: the plugin has no Kotlin 2.1 version; each property finds its view in the activity.
package kotlinx.android.synthetic.main.activity_permission_manage

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.peltelin.driver.R

val Activity.tipsTv: TextView get() = findViewById(R.id.tipsTv)
val Activity.permissionItemsLayout: LinearLayout get() = findViewById(R.id.permissionItemsLayout)
