package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.common.RpcCommonPoi;

/** The home and company entries above an address list. */
public class CommonAddressView extends LinearLayout {

    private TextView homeView;
    private TextView companyView;
    private RpcCommonPoi home;
    private RpcCommonPoi company;

    public CommonAddressView(Context context) {
        this(context, null);
    }

    public CommonAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_common_address_view, this);
        homeView = findViewById(R.id.common_address_home);
        companyView = findViewById(R.id.common_address_company);
    }

    public void setHome(RpcCommonPoi home) {
        this.home = home;
        homeView.setText(home == null || TextUtils.isEmpty(home.displayName)
                ? getResources().getString(R.string.poi_one_address_home) : home.displayName);
    }

    public void setCompany(RpcCommonPoi company) {
        this.company = company;
        companyView.setText(company == null || TextUtils.isEmpty(company.displayName)
                ? getResources().getString(R.string.poi_one_address_company) : company.displayName);
    }

    public RpcCommonPoi getHome() {
        return home;
    }

    public RpcCommonPoi getCompany() {
        return company;
    }

    public void setHomeClickListener(OnClickListener listener) {
        homeView.setOnClickListener(listener);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyView.setOnClickListener(listener);
    }
}
