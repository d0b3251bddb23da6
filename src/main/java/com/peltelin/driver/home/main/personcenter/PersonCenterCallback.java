package com.peltelin.driver.home.main.personcenter;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.UserInfoService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.home.main.personcenter.adapter.PersonCenterAdapter;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;

/**
 * The person center's answer: the profile goes to UserInfoService, the list to the adapter; a
 * picked item becomes the fragment's pending url and is opened.
 */
class PersonCenterCallback implements NetRequestCallback<DInfoNewInfo> {

    private final PersonCenterFragment fragment;

    PersonCenterCallback(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceiveResponse(String tag, DInfoNewInfo response) {
        if (!fragment.isAdded() || response == null || response.data == null) {
            return;
        }
        DInfoNewInfo.DriverInfo info = response.data.mDriverInfo;
        if (info != null) {
            UserInfoService.getInstance().update(info.mName, info.mHeaderUrl, info.mModifyDriverInfoUrl);
        }
        PersonCenterAdapter adapter = fragment.adapter;
        adapter.setOnItemClickListener(new PendingUrlSetter(fragment));
        adapter.setData(response.data);
    }

    @Override
    public void onReceiveError(String tag, BaseNetResponse error) {
        AppLogger.getInstance().info("PersonCenter -> load failed: " + (error == null ? null : error.errmsg));
    }

    private static final class PendingUrlSetter implements PersonCenterAdapter.OnItemClickListener {
        private final PersonCenterFragment fragment;

        PendingUrlSetter(PersonCenterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(String url) {
            fragment.pendingUrl = url;
            if (fragment.getActivity() != null) {
                PersonCenterHelper.requestOpen(fragment.getActivity());
            }
        }
    }
}
