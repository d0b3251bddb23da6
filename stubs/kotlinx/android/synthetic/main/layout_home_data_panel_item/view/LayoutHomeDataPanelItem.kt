// Stand-in for the kotlin-android-extensions synthetic views of layout_home_data_panel_item: the plugin has no Kotlin 2.1 version; each property finds its view under the view.
package kotlinx.android.synthetic.main.layout_home_data_panel_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.peltelin.driver.R

val View.descArrow: ImageView get() = findViewById(R.id.descArrow)
val View.descView: TextView get() = findViewById(R.id.descView)
val View.valueView: TextView get() = findViewById(R.id.valueView)
