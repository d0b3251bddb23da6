package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

/**
 * 推荐乘客卡片：标题、说明，"不感兴趣"上报后关闭，"知道了"直接关闭
 */
class RecommendPsgCardView(context: Context, rootView: ViewGroup?) : IRecommendPsgCardView {

    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.hh_serving_recommend_psg_card, rootView, false)
    private val titleView: TextView = view.findViewById(R.id.serving_recommend_psg_card_title)
    private val contentView: TextView = view.findViewById(R.id.serving_recommend_psg_card_content)
    private var presenter: RecommendPsgCardPresenter? = null

    init {
        view.findViewById<View>(R.id.serving_recommend_psg_card_uninterested).setOnClickListener {
            presenter?.reportUninterested()
        }
        view.findViewById<View>(R.id.serving_recommend_psg_card_close).setOnClickListener {
            presenter?.hideCard()
        }
    }

    override fun getView(): View = view

    override fun showRecommendPopup(context: Context?, info: RecommendPsgPopupViewBean) {
        if (context == null) {
            return
        }
        titleView.text = info.title
        contentView.text = info.content
    }

    override fun setPresenter(presenter: RecommendPsgCardPresenter) {
        this.presenter = presenter
    }
}
