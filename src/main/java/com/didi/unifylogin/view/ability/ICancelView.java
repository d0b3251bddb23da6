package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

import java.util.List;

/** The cancel-account page. */
public interface ICancelView extends ILoginBaseFragment {

    void setDeleteContents(List<DeleteAccountResponse.DeleteContent> deleteDetail);

    void setNextButtonText(String title);

    void setWarnText(String title);

    void showCancelConfirmDialog();
}
