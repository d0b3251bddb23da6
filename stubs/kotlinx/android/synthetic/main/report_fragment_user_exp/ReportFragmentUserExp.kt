// Stand-in for the kotlin-android-extensions synthetic views of report_fragment_user_exp: the plugin has no Kotlin 2.1 version; each property finds its view in the fragment's view.
package kotlinx.android.synthetic.main.report_fragment_user_exp

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.ui.widge.VoteLayout

private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

val Fragment.title_bar: View get() = find(R.id.title_bar)
val Fragment.tv_user_exp_title: TextView get() = find(R.id.tv_user_exp_title)
val Fragment.iv_user_exp_back: ImageView get() = find(R.id.iv_user_exp_back)
val Fragment.line_user_exp_line: View get() = find(R.id.line_user_exp_line)
val Fragment.report_vote_layout: VoteLayout get() = find(R.id.report_vote_layout)
val Fragment.report_vote_lottie_layout: LottieAnimationView get() = find(R.id.report_vote_lottie_layout)
val Fragment.fl_commit_layout: FrameLayout get() = find(R.id.fl_commit_layout)
val Fragment.tv_commit_tv: TextView get() = find(R.id.tv_commit_tv)
val Fragment.fl_commit_update_lav: LottieAnimationView get() = find(R.id.fl_commit_update_lav)
val Fragment.fl_commit_boast_lav: LottieAnimationView get() = find(R.id.fl_commit_boast_lav)
