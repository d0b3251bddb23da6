/*
 * Builds a floating panel on BaseFragment: a fixed layout holding a title bar and a content
 * container, into which initViews inflates the subclass layout from getContentLayoutRes. show adds
 * the panel with slide-up and slide-down animations, and the host container gets a fixed
 * background colour. Outside taps, the back key and both title buttons close it by default through
 * finishFragment. contentReady records whether the content has been inflated and is cleared in
 * onFinish.
 */
package com.ralterix.dfbasesdk.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ralterix.dfbasesdk.R;
import com.ralterix.dfbasesdk.utils.FragmentUtils;

/**
 * the abstract class as the base for all floating fragments. It has a main
 * content layout with specified components, and a title bar above. For much
 * details of FloatingFragment, see {@link BaseFragment}.
 */
public abstract class FloatingFragment extends BaseFragment {
    protected ViewGroup contentContainer;
    protected TextView titleLeft, titleCenter, titleRight;
    private boolean contentReady;
    
    @Override
    protected int getLayoutRes() {
        return R.layout.df_base_floating_fragment_base_layout;
    }

    @Override
    protected int getBackgroundRes() {
        return R.color.df_ralterix_floating_fragment_bg_color;
    }

    public void show(FragmentManager fragmentManager) {
        FragmentUtils.showFragment(fragmentManager, this, R.anim.df_base_view_anim_slide_up,
                R.anim.df_base_view_anim_slide_down);
    }

    @Override
    protected void initViews(LayoutInflater inflater) {
        contentContainer = contentView.findViewById(R.id.main_content_container);
        // The title views are looked up inside main_content_container, so the layout must nest the
        // title bar there.
        titleLeft = contentContainer.findViewById(R.id.title_left_tv);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });

        titleRight = contentContainer.findViewById(R.id.title_right_tv);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });

        titleCenter = contentContainer.findViewById(R.id.title_center_title);
        titleCenter.setText(getTitleRes());

        // The flag is set before the subclass content is inflated and before onContentReady, so
        // isContentReady is already true inside that callback.
        contentReady = true;
        // attachToRoot is true, so the subclass content is added straight into contentContainer.
        inflater.inflate(getContentLayoutRes(), contentContainer,true);
        onContentReady();
    }

    /**
     * on the content layout is completely inflated
     */
    protected void onContentReady(){

    }

    /**
     * 获取内容布局
     */
    protected abstract int getContentLayoutRes();

    /**
     * 获取标题文字资源
     */
    protected abstract int getTitleRes();

    /**
     * 点击左上角方法
     */
    protected void onLeftClick() {
        finishFragment();
    }

    /**
     * 点击右上角方法
     */
    protected void onRightClick() {
        finishFragment();
    }

    public boolean isContentReady() {
        return contentReady;
    }

    @Override
    protected void onFinish() {
        // finishFragment calls this, so closing the panel by any path resets the flag.
        contentReady = false;
    }

    @Override
    protected boolean isTouchOutsideDismiss() {
        return true;
    }

}
