// Stand-in for the sign SDK's result listener (obfuscated package rd): not in the first commit.
package rd;

/** Whether the sign flow signed, and on which channel. */
public interface SignResultListener {
    void onSignResult(boolean isSuccess, int channelId);
}
