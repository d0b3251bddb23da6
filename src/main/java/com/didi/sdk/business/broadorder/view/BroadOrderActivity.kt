/*
 * Full-screen page that shows one broad order: actionStart launches it in a new task, noting
 * whether the app was in the background, and onCreate stores that flag in BroadOrderPageState. The
 * page observes the view model's order LiveData, and the first non-null order picks a special or
 * normal fragment for order_show_layout. forward later swaps other fragments into the same
 * container, and the back key does nothing.
 */
package com.didi.sdk.business.broadorder.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider
import com.didi.sdk.business.broadorder.R
import com.didi.sdk.business.broadorder.state.BroadOrderPageState
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel
import com.didi.sdk.business.broadorder.view.show.BaseBroadOrderFragment
import com.didi.sdk.business.broadorder.view.show.NormalBroadOrderFragment
import com.didi.sdk.business.broadorder.view.show.SpecialBroadOrderFragment
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.tools.utils.activity.ActivityUtil

@BroadOrderServiceProvider.Policy(policy = BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD)
class BroadOrderActivity : BaseRawActivity(), Observer<BroadOrder> {

  /**
   * Read once from the launch intent in onCreate; onNewIntent republishes this stored value, not
   * the new intent's extra.
   */
  private var mIsOpenFromBackground = false

  /**
   * Set only by the first accepted order and never cleared here, so every later order is ignored.
   */
  private var mShowFragment: BaseBroadOrderFragment? = null

  companion object {
    private const val TAG = "BroadOrderActivity -> "

    private const val IS_OPEN_FROM_BACKGROUND = "IS_OPEN_FROM_BACKGROUND"

    @JvmStatic
    fun actionStart(context: Context?) {
      // A null caller context falls back to the shared provider's context; if both are null,
      // nothing starts.
      val mContext = context
          ?: ContextProviderService.getInstance().getContext()

      if (mContext == null) {
        AppLogger.getInstance().info(
            TAG + "Cancel to start broad order page. (context is null)")
        return
      }

      // NEW_TASK lets a non-Activity context, such as the application context, start this page.
      val intent = Intent(mContext, BroadOrderActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
      intent.putExtra(IS_OPEN_FROM_BACKGROUND, ActivityUtil.isBackground(mContext))
      // Launch failures are logged and swallowed, so callers never see an exception.
      try {
        mContext.startActivity(intent)
      } catch (e: Throwable) {
        AppLogger.getInstance().info(TAG + "Failed to start broad order page. ", e)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    isTitleBarShown = false
    titleBarConfig = BaseRawActivity.TitleBarConfig.Builder().setTitleBarColor(R.color.transparent).build()

    // Defaults to false when the extra is absent.
    mIsOpenFromBackground = intent.getBooleanExtra(IS_OPEN_FROM_BACKGROUND, false)

    setContentView(R.layout.activity_borad_order)

    val viewModel = ViewModelProviders.of(this).get(BroadOrderViewModel::class.java)
    // Observation is tied to this activity's lifecycle, so onChanged only runs while it is
    // started.
    viewModel.getOrderLiveData().observe(this, this)

    AppLogger.getInstance().debug("BroadOrderActivity -- > onCreate")
    BroadOrderPageState.isOpenFromBackground = mIsOpenFromBackground
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    AppLogger.getInstance().debug("BroadOrderActivity -- > onNewIntent")
    BroadOrderPageState.isOpenFromBackground = mIsOpenFromBackground
  }

  override fun onChanged(broadOrder: BroadOrder?) {
    if (broadOrder == null) {
      AppLogger.getInstance().info(TAG + "Cancel show broad order. (empty order cache)")
      return
    }

    if (mShowFragment != null) {
      AppLogger.getInstance().info(TAG + "Cancel show broad order. (there is page already)")
      return
    }

    // For example, an order with isSpecial true gets SpecialBroadOrderFragment, and any other
    // order gets NormalBroadOrderFragment.
    mShowFragment = if (broadOrder.isSpecial) SpecialBroadOrderFragment() else NormalBroadOrderFragment()
    val fragment = mShowFragment
    supportFragmentManager.beginTransaction().replace(R.id.order_show_layout, fragment!!).commit()
  }

  override fun onBackPressed() {
    AppLogger.getInstance().info(TAG + "onBackPressed")
    // Back is intercepted: the page cannot be left with the back key.
  }

  fun forward(fragment: Fragment) {
    // Re-adding an attached fragment would make the transaction fail, so it is skipped.
    if (fragment.isAdded) {
      AppLogger.getInstance().info(TAG + "Cancel forward page. (has added already)")
      return
    }

    try {
      AppLogger.getInstance().info(TAG + "forward $fragment")
      // This replaces the order fragment too, but mShowFragment keeps its reference, so onChanged
      // still will not show another order.
      supportFragmentManager.beginTransaction().replace(R.id.order_show_layout, fragment).commit()
    } catch (e: Exception) {
      AppLogger.getInstance().info(TAG + "Failed to forward page. " + fragment + ", " + e.localizedMessage)
    }

  }
}
