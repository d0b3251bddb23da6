package com.peltelin.driver.home.component.mainview;

/**
 * The home page's list: each piece of home data is shown as one row of its item type.
 */
public interface MainView {

    /** A piece of home data shown as a row. */
    interface Item {
        /** The row's data. */
        Object asItem();

        /** The row's type, one per kind of data. */
        int getItemType();
    }
}
