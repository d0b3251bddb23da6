package com.didi.unifylogin.view.ability;

import android.widget.ScrollView;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/** The identity certification page: the name, last name and ID number as typed. */
public interface ICertificationView extends ILoginBaseFragment {

    String getName();

    String getLastName();

    String getIdNum();

    /** The scroll view that holds the inputs (pages that scroll to a field hand it here). */
    void setScrollView(ScrollView sView);
}
