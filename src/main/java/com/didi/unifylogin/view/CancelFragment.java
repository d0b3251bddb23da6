/*
 * Account-cancellation page that lists what will be removed, shows a warning line and a confirm
 * button, and hands user actions to a CancelPresenter. The click listener is attached in
 * hideSoftKeyboard, so the button does nothing until that hook has run; each tap calls cancelLogin
 * and sends a tracking event. setDeleteContents, setWarnText and setNextButtonText fill the page,
 * and showCancelConfirmDialog offers a delete action that calls cancelRetry on the presenter.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.CancelPresenter;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ICancelView;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelFragment extends AbsLoginBaseFragment<ICancelPresenter> implements ICancelView {

    public ListView       desList;
    public Button         nextButton;
    public TextView       warnView;
    public HintDesListAdapter adapter;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.DEFAULT_STYLE;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container) {
        View rootView = layoutInflater.inflate(R.layout.login_unify_fragment_cancel, container, false);
        desList = rootView.findViewById(R.id.ls_des);
        nextButton = rootView.findViewById(R.id.btn_next);
        // tvSubTitle is inherited from the base fragment rather than declared here.
        tvSubTitle = rootView.findViewById(R.id.tv_sub_title);
        warnView=rootView.findViewById(R.id.tv_warn);
        return rootView;
    }

    @Override
    public ICancelPresenter createPresenter() {
        return new CancelPresenter(this, context);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CANCEL;
    }

    @Override
    public void hideSoftKeyboard() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelLogin();
                new LoginOmegaUtil("tone_p_x_login_confm_ck").send();
            }
        });
    }

    @Override
    public boolean isButtonEnabled() {
        return false;
    }

    @Override
    public void setDeleteContents(List<DeleteAccountResponse.DeleteContent> deleteDetail) {
        // A null or empty detail list leaves the current list as it is instead of clearing it.
        if (deleteDetail!=null&&deleteDetail.size()>0){
            List<PromptContent> deleteList=new ArrayList<>();
            for (DeleteAccountResponse.DeleteContent content:deleteDetail
            ) {
                // Each DeleteContent is copied field by field (icon, title, description) into a
                // PromptContent, so the same HintDesListAdapter used by prompt pages can render
                // it.
                deleteList.add(new PromptContent()
                        .setIcon(content.getIcon())
                        .setTitle(content.getTitle())
                        .setDescription(content.getDescription()));
            }
            adapter=new HintDesListAdapter(context,deleteList);
            desList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNextButtonText(String title) {
        // The null check lets this setter run before createView has looked up the views; in that
        // case the text is simply dropped.
        if (nextButton!=null){
            nextButton.setText(title);
        }
    }

    @Override
    public void setWarnText(String title) {
        if (warnView!=null){
            warnView.setText(title);
        }
    }

    @Override
    public void showCancelConfirmDialog() {
        // The dialog has no title; only the delete button has a listener, and the cancel button
        // passes null.
        showDialog(null, getString(R.string.login_unify_str_confirm_cancel), getString(R.string.login_unify_str_dialog_delete_btn), getString(R.string.login_unify_str_cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.cancelRetry();
                    }
                },null);
    }
}
