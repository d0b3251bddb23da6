/*
 * Shows one saved-address row: a label plus either the address text or a prompt to set it, with
 * taps reported to a callback. The constructor inflates the layout, sets 15dp padding on every
 * side and reads the label from the item_name XML attribute. initView stores the callback and an
 * integer type that is passed back with every tap. updateViewWithData switches between the empty
 * and filled states, and onClick routes taps by view id to onClickToSet or onClickMenu.
 */
package com.sdk.address.commute.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.didi.sdk.util.SystemUtil
import com.sdk.address.R
import com.sdk.address.util.DisplayUtil
import com.sdk.address.util.LogUtil2
import com.sdk.poibase.model.common.RpcCommonPoi

class HomeCompanyItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), View.OnClickListener {
    private val mAddressView: TextView
    private val mToSetView: View
    private val mItemMenuView: View
    private val mToSetHotArea: View
    private val mReviseHotArea: View
    private var mClickListener: IClickHomeCompanyItemCallback? = null
    /**
     * Passed unchanged to the callback; stays 0 if initView is never called.
     */
    private var mItemType: Int = 0

    fun initView(type: Int, listener: IClickHomeCompanyItemCallback) {
        mClickListener = listener
        mItemType = type
    }

    init {
        val padding = DisplayUtil.dp2px(context, 15F)
        setPadding(padding, padding, padding, padding)
        inflate(context, R.layout.commute_view_home_company_item, this)

        val itemNameView = findViewById<TextView>(R.id.home_company_item_name_view)
        mItemMenuView = findViewById(R.id.home_company_item_menu_view)
        mAddressView = findViewById(R.id.home_company_item_address_view)
        mToSetView = findViewById(R.id.home_company_item_to_set_view)
        mToSetHotArea = findViewById(R.id.home_company_item_to_set_hot_area)
        mReviseHotArea = findViewById(R.id.home_company_item_revise_hot_area)

        // Caps the address at half the screen width, for example 540px on a 1080px-wide screen.
        mAddressView.maxWidth = (SystemUtil.getScreenWidth() * 0.5f).toInt()

        val array = context.obtainStyledAttributes(attrs, R.styleable.HomeCompanyItemView)
        // The typed array is recycled once this single attribute is read; name is null when the
        // attribute is absent, which leaves the label empty.
        val name = array.getString(R.styleable.HomeCompanyItemView_item_name)
        array.recycle()

        itemNameView.text = name
    }

    fun updateViewWithData(data: RpcCommonPoi?) {
        LogUtil2.d(TAG, "updateViewWithData() displayName== " + data?.displayName)
        // A null item and a null or empty displayName are both treated as unset.
        if (data == null || TextUtils.isEmpty(data.displayName)) {
            mAddressView.text = null
            mAddressView.visibility = View.GONE
            mToSetView.visibility = View.VISIBLE
            mToSetHotArea.visibility = View.VISIBLE
            // Only the visible hot area keeps this view as its listener, so each state can fire
            // just one callback, and no tap reaches onClick before this method first runs.
            mToSetHotArea.setOnClickListener(this)
            mReviseHotArea.visibility = View.GONE
            mReviseHotArea.setOnClickListener(null)
        } else {
            mToSetView.visibility = View.GONE
            mAddressView.text = data.displayName
            mAddressView.visibility = View.VISIBLE
            mReviseHotArea.visibility = View.VISIBLE
            mReviseHotArea.setOnClickListener(this)
            mToSetHotArea.visibility = View.GONE
            mToSetHotArea.setOnClickListener(null)
        }
    }


    interface IClickHomeCompanyItemCallback {
        fun onClickMenu(itemType: Int)
        fun onClickToSet(itemType: Int)
    }


    /**
     * Taps on other ids are ignored, as are taps that arrive before initView has set a listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_company_item_to_set_hot_area -> {
                mClickListener?.onClickToSet(mItemType)
            }
            R.id.home_company_item_revise_hot_area -> {
                mClickListener?.onClickMenu(mItemType)
            }
        }

    }

    companion object {
        private const val TAG = "HomeCompanyItemView"
    }
}
