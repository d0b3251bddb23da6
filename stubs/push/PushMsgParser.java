// Stand-in for the push SDK's message-parser interface (push.PushMsgParser): the push client is not in this source; a parser takes the messages of one type.
package push;

public interface PushMsgParser {

    int getMsgType();

    void handlePushMsg(String message) throws Exception;
}
