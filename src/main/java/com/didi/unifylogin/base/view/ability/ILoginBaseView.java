/*
 * Base view contract: a single check of whether the view is alive.
 */
package com.didi.unifylogin.base.view.ability;

public interface ILoginBaseView {

    boolean isViewAlive();
}
