package com.didi.bluetooth.protocol.verify;

import com.didi.bluetooth.protocol.ProtocolType;
import com.didi.bluetooth.protocol.base.BaseBLEData;

/** The pairing check: a token the other side must answer with. */
public class VerifyData extends BaseBLEData {
    public int type = ProtocolType.TYPE_VERIFY;
    public String token;

    @Override
    public int getType() {
        return type;
    }
}
