/*
 * Shows the one-key login screen: a pre-filled phone number from OneKeyLoginHelper, a confirm
 * button that hands off to the presenter, a consent line with clickable agreement links, and
 * optional third-party login entries. setupLayout sizes the background image and derives
 * contentHeight. adjustContentTopMargin then shrinks contentHeight so that at least
 * MIN_CONTENT_HEIGHT_DP stays below it, and the result becomes the content block's top margin.
 * initData fills the views that onCreateView looked up, so it depends on inflation having
 * happened. The click listeners keep LoginStore's consent flag in step with the check box, and
 * isLawAccepted reports consent from the box's state.
 */
package com.didi.unifylogin.view;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.BusinessApi;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.unifylogin.api.ILoginConfigApi;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.presenter.OneKeyLoginPresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.DimensionUtils;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;
import com.didi.unifylogin.view.adpter.ThirdPartyEntranceAdapter;

import java.util.List;

/**
 * 一键登录界面
 */
public class OneKeyLoginFragment extends AbsLoginBaseFragment<IOneKeyLoginPresenter> implements IOneKeyLoginView {

    /**
     * 最小内容高度（用于布局适配）
     */
    public static final int MIN_CONTENT_HEIGHT_DP = 360;

    /**
     * 背景图顶部偏移量
     */
    public static final int TOP_MARGIN_DP = 80;

    /**
     * 屏幕宽高比限制
     */
    public static final double ASPECT_RATIO_LIMIT = 1.5;

    /**
     * View references assigned in onCreateView; they stay null until the layout is inflated, so
     * every other method here assumes inflation has already run.
     */
    public TextView prePhoneText;
    public Button nextButton;
    public TextView otherWayText;
    public TextView otherPhoneWayText;
    public TextView rejectedLoginText;
    public LinearLayout otherWayLayout;
    public GridView thirdPartyGrid;
    public RelativeLayout lawLayout;
    public TextView lawText;
    public TextView andText;
    public TextView vendorLawText;
    public CheckBox lawCheckBox;
    public LinearLayout lawCheckLayout;
    public View dividerView;
    public RelativeLayout thirdPartyHintLayout;

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.ONE_KEY_LOGIN_STYLE;
    }

    @Override
    public void setupLayout() {
        backgroundImage.setVisibility(View.VISIBLE);
        backgroundMask.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
        // The background takes a fixed fraction of the screen height, e.g. a 1920 px screen gives
        // (int) 1653.76 = 1653 px.
        lp.height = (int) (DimensionUtils.getScreenHeight(context) * 0.8613333f);
        // Portrait screens give a ratio below 1, e.g. 1080/1920 = 0.5625, so they always get the
        // negative top margin; only screens more than 1.5 times wider than tall keep it at zero.
        float ratio = DimensionUtils.getScreenWidth(context) * 1.0f / DimensionUtils.getScreenHeight(context);
        // 宽高比不超过 1.5 时将背景上移
        if (ratio <= ASPECT_RATIO_LIMIT) {
            lp.topMargin = -DimensionUtils.dip2px(context, TOP_MARGIN_DP);
        }

        // Image and mask receive the same LayoutParams object, so the mask covers exactly the
        // image's area and offset.
        backgroundImage.setLayoutParams(lp);
        backgroundMask.setLayoutParams(lp);

        // Example at density 3 with a 72 px status bar: 1653 - 72 - 180 = 1401.
        // adjustContentTopMargin has to run before contentHeight is copied into the top margin
        // below, or the clamp would have no effect.
        contentHeight = lp.height - DimensionUtils.getStatusBarHeight(context) - DimensionUtils.dip2px(context, 60f);
        adjustContentTopMargin();

        String imageUrl = LoginPreferredConfig.getBackgroundUrl();
        int placeholderRes = LoginPreferredConfig.getPlaceholderRes();
        // The placeholder is used both while loading and when the load fails, so the area never
        // stays blank.
        Glide.with(context)
                .load(imageUrl)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(backgroundImage);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.topMargin = contentHeight;
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setBackgroundResource(R.drawable.login_unify_fragment_content_bg);
        styleHelper.applyStyle();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_one_key, container, false);
        prePhoneText = view.findViewById(R.id.text_pre_phone);
        nextButton = view.findViewById(R.id.btn_next);
        otherWayText = view.findViewById(R.id.tv_other_way);
        lawLayout = view.findViewById(R.id.ll_law);
        lawCheckBox = view.findViewById(R.id.cb_law);
        lawText = view.findViewById(R.id.tv_law);
        andText = view.findViewById(R.id.tv_and);
        // andText is hidden here and no other code in this class shows it again.
        andText.setVisibility(View.GONE);
        vendorLawText = view.findViewById(R.id.tv_vendor_law);
        lawCheckLayout = view.findViewById(R.id.ll_cb_law);
        dividerView = view.findViewById(R.id.v_line);
        otherPhoneWayText = view.findViewById(R.id.login_unify_other_phone_way);
        rejectedLoginText = view.findViewById(R.id.login_unify_one_key_rejected_login);
        otherWayLayout = view.findViewById(R.id.login_unify_new_other_way_layout);
        thirdPartyHintLayout = view.findViewById(R.id.rl_third_party_hint);
        thirdPartyGrid = view.findViewById(R.id.gv_third_party);
        addNextButton(nextButton);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 调整内容顶部边距，保证布局在不同设备上的适配性
     */
    public final void adjustContentTopMargin() {
        int screenHeight = DimensionUtils.getScreenHeight(context);
        int statusBarHeight = DimensionUtils.getStatusBarHeight(context);
        int titleBarHeight = DimensionUtils.dip2px(context, 44f);
        // Space left under the status bar, a 44 dp title bar and the contentHeight offset. Example
        // at density 3: 1920 - 72 - 132 - 1401 = 315 px, below the 1080 px minimum, so
        // contentHeight drops by 765 to 636, which leaves exactly 1080 px.
        int availableHeight = screenHeight - statusBarHeight - titleBarHeight - contentHeight;
        int minContentHeight = DimensionUtils.dip2px(context, MIN_CONTENT_HEIGHT_DP);
        if (availableHeight < minContentHeight) {
            contentHeight -= (minContentHeight - availableHeight);
        }
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_ONE_KEY;
    }

    @Override
    public IOneKeyLoginPresenter createPresenter() {
        // The presenter receives this fragment as its view, and the methods below call back into
        // it.
        return new OneKeyLoginPresenter(this, getContext());
    }

    @Override
    public void initData() {
        super.initData();
        // Third-party entries are built from presenter.getThirdPartyLogins(), so the presenter has
        // to exist by the time initData runs.
        loadThirdPartyEntrances();
        // Two-line title: the one-key title, then the app name read from a theme attribute.
        setTitle(getString(R.string.login_unify_one_key_title) + "\n" +
                getAttrString(context, R.attr.login_unify_app_name));
        OneKeyPhoneModel phoneModel = OneKeyLoginHelper.getOneKeyPhoneModel();
        // With no phone model, prePhoneText keeps whatever text the layout gives it.
        if (phoneModel != null) {
            prePhoneText.setText(phoneModel.getPhone());
        }
        SpannableStringBuilder lawMessage = buildLawText();
        lawLayout.setVisibility(View.VISIBLE);
        // LinkMovementMethod is what sends taps to the ClickableSpans built in buildLawText, and
        // the transparent highlight stops a coloured block from flashing over the tapped link.
        lawText.setMovementMethod(LinkMovementMethod.getInstance());
        lawText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        lawText.setText(lawMessage);
        // Only LoginStore's flag is set here; the check box itself is not ticked, and
        // isLawAccepted reads the box.
        if (LoginPreferredConfig.isLawAutoChecked()) {
            LoginStore.getInstance().setLawChecked(true);
        }
        // The back control is relabelled as a skip action and routes to onBackPressed.
        if (LoginPreferredConfig.isJumpEnabled()) {
            setBackEnabled(true);
            setBackText(getString(R.string.login_unify_jump));
            setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        otherWayLayout.setVisibility(View.VISIBLE);
        otherPhoneWayText.setVisibility(View.VISIBLE);
        rejectedLoginText.setVisibility(View.VISIBLE);
        setBottomHintVisible(LoginPreferredConfig.shouldShowOtherWay());
    }

    @Override
    public void bindListeners() {
        // findViewById on lawCheckLayout returns the layout itself because its own id matches. The
        // store gets the inverted state first and the box is toggled next, so both end with the
        // same new value. setChecked does not fire the box's OnClickListener, so no policy event
        // is tracked from this row.
        lawCheckLayout.findViewById(R.id.ll_cb_law).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginStore.getInstance().setLawChecked(!lawCheckBox.isChecked());
                lawCheckBox.setChecked(!lawCheckBox.isChecked());
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm event is tracked after the presenter call, whatever the presenter
                // decides.
                presenter.onNextClick();
                LoginOmegaUtil omegaUtil = new LoginOmegaUtil("tone_p_x_login_confm_ck");
                omegaUtil.track();
            }
        });
        lawCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its OnClickListener runs, so isChecked() already holds
                // the new state; "result" is 1 for ticked and 0 for cleared.
                LoginStore.getInstance().setLawChecked(lawCheckBox.isChecked());
                new LoginOmegaUtil("kf_reg_law_policy_bt_ck")
                        .addParam("result", lawCheckBox.isChecked() ? 1 : 0).track();
            }
        });
        otherPhoneWayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginOmegaUtil("pub_passport_app_login_other_number_ck").track();
                // Leaves one-key login for manual phone entry.
                presenter.changeState(LoginState.STATE_INPUT_PHONE);
            }
        });
        rejectedLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusinessApi.getInstance().onLoginRejected(getActivity(), null);
            }
        });
    }

    @Override
    public void onClear() {
    }

    /**
     * 加载第三方登录入口
     */
    public void loadThirdPartyEntrances() {
        final List<AbsThirdPartyLoginBase> logins = presenter.getThirdPartyLogins();
        if (logins != null && logins.size() > 0) {
            thirdPartyGrid.setVisibility(View.VISIBLE);
            thirdPartyHintLayout.setVisibility(View.VISIBLE);
            // One column per login, so all entries sit in a single row.
            thirdPartyGrid.setNumColumns(logins.size());
            ThirdPartyEntranceAdapter adapter = new ThirdPartyEntranceAdapter(context,
                    new ThirdPartyEntranceAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes into the same final list handed to the adapter, so it
                    // matches the tapped entry. An unavailable login shows a toast instead of
                    // starting, and the click is tracked in both cases.
                    AbsThirdPartyLoginBase login = logins.get(position);
                    if (login.isAvailable()) {
                        presenter.loginWithThirdParty(login);
                    } else {
                        showToast(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                    }
                    new LoginOmegaUtil("tone_p_x_login_social_ck", login).track();
                }
            }, logins);
            thirdPartyGrid.setAdapter(adapter);
        } else {
            // With no logins only the hint row is hidden; the grid's visibility is left as the
            // layout sets it.
            thirdPartyHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 判断第三方登录列表是否为空
     *
     * @return true-为空，false-不为空
     */
    @Override
    public boolean isThirdPartyLoginEmpty() {
        // Reads ThirdPartyLoginManager directly rather than the presenter's list; both null and a
        // size of zero count as empty.
        return ThirdPartyLoginManager.getLogins() == null || ThirdPartyLoginManager.getLogins().size() <= 0;
    }

    @Override
    public boolean isLawAccepted() {
        // Consent counts as given when the box or its container is not visible. initData makes
        // lawLayout visible, so with a visible box the user has to tick it.
        return lawCheckBox.getVisibility() != View.VISIBLE || lawLayout.getVisibility() != View.VISIBLE || lawCheckBox.isChecked();
    }

    @Override
    public void updatePhone(String phone) {
    }

    @Override
    public void onErrorTip(String errorMsg) {
    }

    @Override
    public void setSubTitle(String subTitle) {
    }

    @Override
    public boolean isBackable() {
        // Returning false marks this screen as not backable, unlike screens that report true.
        return false;
    }

    /**
     * 构建法律协议文本
     *
     * @return 包含法律协议内容的 SpannableStringBuilder
     */
    @Override
    public SpannableStringBuilder buildLawText() {
        // Builds "同意" plus each configured law name joined by "和", each name in its own colour and
        // linked to its own URL. The carrier agreement in 《》 follows, then the privacy text, and
        // each piece after the first is preceded by a one-character connector that is kept out of
        // the coloured span.
        SpannableStringBuilder message = new SpannableStringBuilder();
        List<ILoginConfigApi.Law> laws = LoginPreferredConfig.getLaws();
        if (laws != null && !laws.isEmpty()) {
            // 同意
            message.append("同意");
            for (int i = 0; i < laws.size(); i++) {
                ILoginConfigApi.Law law = laws.get(i);
                // s and e bracket only the name just appended, so the "和" separators stay plain.
                // Laws "A" and "B" give "同意A和B".
                int s = message.length();
                message.append(law.getName());
                int e = message.length();
                message.setSpan(new ForegroundColorSpan(law.getColor()), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new LawClickSpan(law.getUrl()), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (i < laws.size() - 1) {
                    message.append("和");
                }
            }
        }
        final OneKeyPhoneModel phoneModel = OneKeyLoginHelper.getOneKeyPhoneModel();
        if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getAppName())) {
            // When laws precede it, the appended text starts with "和", and start + 1 skips that
            // connector. Example: "同意A和B" has length 5, so the span runs from 6 and covers only
            // "《X》".
            int start = message.toString().length();
            String text;
            if (laws != null && !laws.isEmpty()) {
                text = String.format("和《%s》", phoneModel.getAppName());
                start = start + 1;
            } else {
                text = String.format("《%s》", phoneModel.getAppName());
            }
            message.append(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // With an empty law URL the tap does nothing, and no event is tracked.
                    if (!TextUtils.isEmpty(phoneModel.getLawUrl())) {
                        CertificationController.openUrl(getActivity(), phoneModel.getLawUrl());
                        new LoginOmegaUtil("pub_pas_one_click_login_law_link_ck")
                                .addParam("law_link", phoneModel.getLawName())
                                .track();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Drops the default underline; the colour still comes from the
                    // ForegroundColorSpan.
                    ds.setUnderlineText(false);
                }
            };
            message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hh_login_unify_protocol_color)), start, message.toString().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setSpan(clickableSpan, start, message.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        final String pText = getResources().getString(R.string.login_unify_privacy_desc);
        final String pLink = getResources().getString(R.string.login_unify_privacy_link);
        // start += 1 skips exactly one character, so the span lines up only while login_unify_and
        // is a single character. When neither laws nor an app name exist, nothing is prepended and
        // the span starts at 0.
        int start = message.toString().length();
        if ((phoneModel != null && !TextUtils.isEmpty(phoneModel.getAppName()))
                || (laws != null && !laws.isEmpty())) {
            message.append(getResources().getString(R.string.login_unify_and));
            start += 1;
        }
        message.append(pText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CertificationController.openUrl(getActivity(), pLink);
                new LoginOmegaUtil("tone_p_x_login_law_ck").track();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.hh_login_unify_protocol_color)), start, message.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setSpan(clickableSpan, start, message.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return message;
    }

    @Override
    public void checkLawBox() {
        // Only the box is ticked; LoginStore is not updated here, and setChecked does not fire the
        // box's click listener.
        lawCheckBox.setChecked(true);
    }
}
