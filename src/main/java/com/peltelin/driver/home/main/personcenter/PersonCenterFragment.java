/*
 * Shows the driver's personal center. It inflates a layout and paints a theme-tinted gradient
 * behind it. Once the activity exists, it wires a RecyclerView with its adapter and asks a
 * presenter for data. onCreateView must run before onActivityCreated, because initRecyclerView
 * looks up the list inside rootView. Results come back through a PersonCenterCallback that holds
 * this fragment, and tool clicks reach openTool through the PersonCenterHelper callback.
 */
package com.peltelin.driver.home.main.personcenter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.ThemeProvider;
import com.didi.sdk.business.api.UserInfoService;
import com.didi.sdk.foundation.tools.DrawableTools;
import com.didi.sdk.tools.utils.ColorUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.router.ToolRouter;
import com.peltelin.driver.home.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.home.main.personcenter.model.presenter.PersonCenterPresenter;
import com.peltelin.driver.home.main.personcenter.model.presenter.PersonCenterPresenterImpl;

public class PersonCenterFragment extends Fragment {

    private View rootView;

    private RecyclerView recyclerView;

    PersonCenterAdapter adapter;

    private PersonCenterPresenter presenter;

    String pendingUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.person_center_fragment, container, false);
        applyBackground(rootView);
        return rootView;
    }

    private void applyBackground(View rootView) {
        // A faint tint of the theme color (alpha factor 0.12) forms the top of a gradient that
        // ends in white at the bottom.
        int backgroundColor = ColorUtils.applyAlpha(
                ThemeProvider.getInstance().getThemeColor(), 0.12f
        );
        rootView.setBackground(DrawableTools.setGradient(
                new GradientDrawable(),
                backgroundColor,
                Color.WHITE,
                GradientDrawable.Orientation.TOP_BOTTOM
        ));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is set up before the presenter, so the adapter already exists when data loading
        // starts.
        initRecyclerView();
        initPresenter();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.person_center_recyclerview);
        // The helper gets openTool as its click callback, and no reference to the helper is kept
        // here.
        new PersonCenterHelper(getActivity(), this::openTool);
        adapter = new PersonCenterAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 点击跳转到对应工具页面
     */
    private void openTool() {
        // Routes to whatever pendingUrl holds at call time, which is null until something assigns
        // it.
        ToolRouter.getInstance().open(getActivity(), pendingUrl);
    }

    private void initPresenter() {
        presenter = new PersonCenterPresenterImpl();
        // User info is initialized before loadData, so it is set up before the presenter's request
        // starts.
        initUserInfo();
        presenter.loadData(new PersonCenterCallback(this));
    }

    private void initUserInfo() {
        UserInfoService.getInstance().initialize();
    }

    /**
     * Only asks the shared UserInfoService to refresh, without touching the adapter or the
     * presenter.
     */
    final void refreshData() {
        UserInfoService userInfoStore = UserInfoService.getInstance();
        userInfoStore.refresh();
    }

}
