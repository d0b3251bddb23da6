package com.peltelin.driver.home.main.homepage;

import com.peltelin.driver.home.model.NIndexMenuResponse;

/**
 * What the home page shows, taken from the menu answer: the data panel items and quick links.
 */
public class HomepageInfo {

    public final NIndexMenuResponse.Data data;

    public HomepageInfo(NIndexMenuResponse.Data data) {
        this.data = data;
    }
}
