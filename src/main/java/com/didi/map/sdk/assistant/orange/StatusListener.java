package com.didi.map.sdk.assistant.orange;

/** A view that follows a presenter's status. */
public interface StatusListener {
    void onAttach(IOrangePresenter presenter);

    void setStatus(int status);
}
