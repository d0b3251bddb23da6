// Stand-in for the push SDK's listener interface (push.PushListener): the push client is not in this source; a listener takes the message bodies of one push type. The tree has callers of two versions (onMessage/getPushType and onPushReceived/getTopic); each pair delegates to the other.
package push;

public interface PushListener {

    /** The body of a message of {@link #getPushType()}. */
    default void onMessage(String message) throws Throwable {
        onPushReceived(message);
    }

    default void onPushReceived(String data) throws Throwable {
        onMessage(data);
    }

    default int getPushType() {
        return getTopic();
    }

    default int getTopic() {
        return getPushType();
    }
}
