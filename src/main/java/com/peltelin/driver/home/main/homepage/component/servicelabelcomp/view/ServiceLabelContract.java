package com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view;

import android.view.View;

import com.peltelin.driver.home.model.NIndexMenuResponse;

import java.util.ArrayList;

/**
 * The home page's service label area: a row of sub-info views and a banner of the menu's quick
 * links.
 */
public interface ServiceLabelContract {

    void setSubInfoViewGroupVisible(int visibility);

    void clearSubInfoViews();

    void addSubInfoView(View view);

    /** Shows the quick links as banner pages; null or empty hides the banner. */
    void setBanners(ArrayList<NIndexMenuResponse.Data.QuickLink> menuItems);

    View getView();

    void destroyView();
}
