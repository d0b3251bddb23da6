/*
 * Builds the About settings screen: a title bar with back navigation, the app version, a service
 * standards row, a map qualification text and an optional click target on the logo. Whether the
 * service row shows and whether the logo gets a listener are decided once in onCreate from a
 * config value and Apollo toggles. Later changes to those values take effect only when the
 * activity is created again.
 */
package com.peltelin.driver.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.ApolloApi;
import com.didi.sdk.business.api.ApolloService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.apollo.sdk.ExperimentParams;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.app.DriverContext;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.util.ConfigUtil;
import com.peltelin.driver.util.StringUtil;

public class AboutActivity extends RawActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBarParams = new BaseRawActivity.TitleBarParams.Builder().setTitleBarEnabled(true)
                .setBackEnabled(true).setImmersive(false).build();
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.about_layout);
        titleBar.setTitleHasBack(getString(R.string.settings_about_title),
                new AboutTitleBackListener(this)
        );
        ((TextView) findViewById(R.id.version_txt)).setText(getResources()
                .getString(R.string.settings_about_version,
                        DriverApplication.getInstance().getVersionName()));

        View serviceLayout = findViewById(R.id.service_item_layout);
        String url = ConfigUtil.getConfig("serv_standard_url");

        // An empty serv_standard_url hides the row entirely; otherwise the row is shown and its
        // listener carries that url.
        if (StringUtil.isEmpty(url)) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceLayout.setOnClickListener(new ServiceItemClickListener(this, url));
        }

        TextView tvQualification = findViewById(R.id.about_map_qualification_tv);
        tvQualification.setText(getQualificationText());
        setupLogoEntrance();
    }

    private String getQualificationText() {
        ApolloApi.Toggle apolloToggle = ApolloService.getInstance()
                .getToggle("Map_basemap_GS_Qualification");
        // With the toggle off the text is empty; with it on, the two params are joined by a
        // newline, each defaulting to empty, so an enabled toggle with no params yields just a
        // newline.
        if (apolloToggle.isEnabled()) {
            ExperimentParams experiment = apolloToggle.getExperiment();
            return experiment.getParam("GS_Qualification_Text_simple", "") + '\n'
                    + experiment.getParam("Data_Text_simple", "");
        }

        return "";
    }

    private void setupLogoEntrance() {
        // In debug builds the listener is attached even when the toggle is off, and the url is
        // still read from that toggle's experiment, falling back to an empty string when the param
        // is absent.
        if (DriverContext.isDebug()
                || ApolloService.getInstance().getToggle("driver_entrance_activity").isEnabled()) {
            String expUrl = ApolloService.getInstance().getToggle("driver_entrance_activity")
                    .getExperiment()
                    .getParam("h5_entrance_url", "");
            View logo = findViewById(R.id.logo_img);
            logo.setOnClickListener(new LogoClickListener(this, expUrl));
        }
    }

}
