package com.peltelin.driver.settings;

/** The about page's back button: closes the page. */
class AboutTitleBackListener extends TitleBackListener {

    AboutTitleBackListener(AboutActivity activity) {
        super(activity);
    }
}
