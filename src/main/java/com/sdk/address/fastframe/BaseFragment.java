package com.sdk.address.fastframe;

import androidx.fragment.app.Fragment;

/** Base of the address SDK's fragments. */
public abstract class BaseFragment extends Fragment implements BaseView {

    /** True once the fragment's view or activity is gone. */
    public boolean isFragmentDetached() {
        return isDetached() || getView() == null || getActivity() == null || getActivity().isFinishing();
    }
}
