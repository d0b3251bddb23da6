// Stand-in for the config-push SDK's listener (package configpush): not served; listeners are registered in META-INF/services and reached through ConfigPushCenter.
package configpush;

/** Hears the config pushes of one business type. */
public interface ConfigPushListener {

    void onConfigPush(String payload) throws Exception;

    int getBizType();
}
