// Stand-in for the kotlin-android-extensions synthetic views of layout_home_data_panel: the plugin has no Kotlin 2.1 version; each property finds its view under the view.
package kotlinx.android.synthetic.main.layout_home_data_panel.view

import android.view.View
import android.widget.LinearLayout
import com.peltelin.driver.R

val View.itemLayout: LinearLayout get() = findViewById(R.id.itemLayout)
