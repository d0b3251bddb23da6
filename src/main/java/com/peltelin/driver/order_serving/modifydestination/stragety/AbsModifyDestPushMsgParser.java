/*
 * Base for the destination-change push parsers: create picks the concrete parser by message type,
 * and subclasses call super.handlePushMsg to log the raw payload before their own handling. Type
 * 54 yields the result parser and 111 the request parser; any other type yields null, so callers
 * must check the result.
 */
package com.peltelin.driver.order_serving.modifydestination.stragety;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

import push.PushMsgParser;

public abstract class AbsModifyDestPushMsgParser implements PushMsgParser {
    public final String logTag = getClass().getSimpleName() + " -> ";

    public static AbsModifyDestPushMsgParser create(int msgType) {
        AbsModifyDestPushMsgParser askModifyParser = null;
        if (msgType == 54) {
            askModifyParser = new ModifyDestResultPushMsgParser();
        } else if (msgType == 111) {
            askModifyParser = new RequestModifyDestPushMsgParser();
        }
        return askModifyParser;
    }

    public void onModifyResult(ModifyDestinationReplyResponse response) {
    }

    @Override
    public void handlePushMsg(String commonMsg) throws Exception {
        Logger2.l().info(logTag, "handlePushMsg msgType:" + getMsgType() + ", data = " + commonMsg);
    }
}
