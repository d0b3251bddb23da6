/*
 * Shows a pre-certification page whose title, target URL and description list all come from the
 * current action's JSON config. initData reads the config into the views and the url field, and
 * the next button passes that url to the presenter. onResume asks CertificationController on each
 * resume whether the presenter should run preCertify.
 */
package com.didi.unifylogin.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.presenter.PreCertificationPresenter;
import com.didi.unifylogin.presenter.ability.IPreCertificationPresenter;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.adpter.HintDesListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预认证页
 */
public class PreCertificationFragment extends AbsLoginBaseFillerFragment<IPreCertificationPresenter> {

    public ListView descList;
    public Button nextButton;
    /**
     * Stays null when initData finds no action or config. A config without "url" sets it to ""
     * because optString returns an empty string for missing keys.
     */
    public String url;

    @Override
    public IPreCertificationPresenter createPresenter() {
        return new PreCertificationPresenter(this, context);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_CERTIFICATION;
    }

    @Override
    public boolean isBackable() {
        return false;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_pre_certification, container, false);
        // titleText is a field of the base class; it is assigned here so initData can set the
        // configured title.
        titleText = view.findViewById(R.id.tv_title);
        descList = view.findViewById(R.id.lv_des);
        nextButton = view.findViewById(R.id.btn_next);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to this page can start pre-certification again.
        if (CertificationController.needsPreCertify()) {
            presenter.preCertify();
        }
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the url read in initData; it is null if no config was available.
                presenter.onCertificationInput(url);
                new LoginOmegaUtil("tone_p_x_login_confm_ck").track();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        final ActionResponse.Action action = getAction();
        if (action == null) {
            return;
        }
        // A null action or config ends initData early, leaving the layout's default title and an
        // empty list.
        JSONObject configJson = action.config;
        LoginLog.log(tag + "updateView() - configJson:" + configJson);
        if (configJson == null) {
            return;
        }
        url = configJson.optString("url");
        titleText.setText(configJson.optString("title"));
        final JSONArray descJsonArray = configJson.optJSONArray("content");
        if (descJsonArray != null) {
            List<PromptContent> contents = new ArrayList<>();
            // Entries that are not JSON objects are skipped, and missing "tag" or "msg" values
            // become "". Example: [{"tag":"a","msg":"b"}, 5] yields one item.
            for (int i = 0; i < descJsonArray.length(); i++) {
                JSONObject jsonObject = descJsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    PromptContent content = new PromptContent()
                            .setTag(jsonObject.optString("tag"))
                            .setMsg(jsonObject.optString("msg"));
                    contents.add(content);
                }
            }
            // An adapter is set only when a "content" array exists; otherwise the list keeps no
            // adapter.
            descList.setAdapter(new HintDesListAdapter(context, contents));
        }
    }
}
