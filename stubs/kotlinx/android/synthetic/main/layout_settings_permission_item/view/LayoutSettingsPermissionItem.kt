// Stand-in for the kotlin-android-extensions synthetic views of layout_settings_permission_item: the plugin has no Kotlin 2.1 version; each property finds its view under the view.
package kotlinx.android.synthetic.main.layout_settings_permission_item.view

import android.view.View
import android.widget.TextView
import com.peltelin.driver.R

val View.titleView: TextView? get() = findViewById(R.id.titleView)
val View.descView: TextView? get() = findViewById(R.id.descView)
val View.statusView: TextView? get() = findViewById(R.id.statusView)
