/*
 * Base for the user-info filler screens. When the login state's action allows skipping, it shows a
 * right header button that re-runs initViews, hands off to the presenter's handleFiller and
 * records a skip event. The action is looked up lazily from LoginFillerFragmentManager by login
 * state and kept in the action field.
 */
package com.didi.unifylogin.base.view;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;
import com.didi.unifylogin.base.view.ability.ILoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginOmegaUtil;

/**
 * 描述: 用户信息填充相关Fragment基类
 *
 */

public abstract class AbsLoginBaseFillerFragment<P extends ILoginBaseFillerPresenter> extends AbsLoginBaseFragment<P>
        implements ILoginBaseFillerFragment {
    public ActionResponse.Action action;

    @Override
    public void setupFillerViews() {
        // The parent setup runs first, so the skip button and back visibility are set after it.
        super.setupFillerViews();
        if (getAction() != null && getAction().skip) {
            setRightVisible(true);
            setHeaderText(getString(R.string.login_unify_action_jump));
            setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // initViews runs before handleFiller, and the skip is then tracked with the
                    // current login state.
                    initViews();
                    presenter.handleFiller();

                    // 打点：跳过
                    LoginOmegaUtil.trackSkip(getLoginState());
                }
            });
        }
        // Applied whether or not skipping is allowed.
        setBackVisible(!isBackHidden());
    }

    @Override
    public ActionResponse.Action getAction() {
        // A null result from the manager is not kept, so later calls look it up again.
        if (action == null) {
            action = LoginFillerFragmentManager.getAction(getLoginState());
        }
        return action;
    }
}
