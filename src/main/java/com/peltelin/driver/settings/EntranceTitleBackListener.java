package com.peltelin.driver.settings;

/** The debug entrance's back button: closes the page. */
class EntranceTitleBackListener extends TitleBackListener {

    EntranceTitleBackListener(EntranceActivity activity) {
        super(activity);
    }
}
