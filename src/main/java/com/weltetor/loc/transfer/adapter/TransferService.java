/*
 * Contract for the transfer backend that TransferManager resolves at construction and forwards
 * every call to. It covers sending and posting events, registering listeners and callbacks,
 * stopping, releasing and setting the state.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

@com.didichuxing.foundation.hundredtwentytwoemcpvzgpa.hundredtwentytwotbrzim.hundredtwentytwoemcpvzgpa
public interface TransferService {

    void stop();

    void sendEvent(int event, Map<String, String> param);

    void postEvent(int event, Map<String, String> param);

    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    void addCallback(TransferCallback checker);

    void removeCallback(TransferCallback callback);

    void release();

    void setState(int state);

    void addTextListener(TextListener listener);
}
