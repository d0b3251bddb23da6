package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/** The page shown before face verification: it names the phone whose owner is verified. */
public interface IPreFaceView extends ILoginBaseFragment {
}
