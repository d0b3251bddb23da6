/*
 * Base prompt page that inflates a title, a subtitle, an optional second subtitle, a description
 * list and a button, then fills them from the prompt data held by the messenger. createView must
 * run before initData, because initData writes into the views that createView looked up.
 * Subclasses get a plain LoginBasePresenter and the default background, and decide for themselves
 * what the next button does.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.pojo.entity.PromptPageData;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

public abstract class AbsPromptFragment extends AbsLoginBaseFragment<ILoginBasePresenter> {
    public TextView       titleView;
    public TextView       subTitleView;
    public TextView       subSecondTitleView;
    public Button         nextButton;
    public ListView       desList;

    @Override
    public ILoginBasePresenter createPresenter() {
        return new LoginBasePresenter(this, context);
    }


    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container) {
        View rootView = layoutInflater.inflate(R.layout.login_unify_fragment_prompt, container, false);
        titleView = rootView.findViewById(R.id.tv_title);
        subTitleView = rootView.findViewById(R.id.tv_sub_title);
        subSecondTitleView = rootView.findViewById(R.id.tv_sub_sencend_title);
        desList = rootView.findViewById(R.id.lv_des);
        nextButton = rootView.findViewById(R.id.btn_next);
        return rootView;
    }

    @Override
    public boolean isButtonEnabled() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        PromptPageData pageData = messenger.getPromptPageData();
        // With no prompt data, every view keeps its layout defaults and the list gets no adapter.
        if (pageData == null) {
            return;
        }
        titleView.setText(pageData.getTitle());
        subTitleView.setText(pageData.getSubTitle());
        //增加获取下一步显示title.如果没有不显示
        if (!TextUtil.isEmpty(pageData.getSubSecondTitle())) {
            subSecondTitleView.setText(pageData.getSubSecondTitle());
            // This method only ever makes the second subtitle visible; when the text is empty, its
            // visibility stays as the layout set it.
            subSecondTitleView.setVisibility(View.VISIBLE);
        }
        // Each PromptContent in the page data becomes one list row through HintDesListAdapter, and
        // the new adapter replaces any earlier one.
        desList.setAdapter(new HintDesListAdapter(context, pageData.getPromptContents()));
        nextButton.setText(pageData.getButtonText());
    }
}
