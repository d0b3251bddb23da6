// Stand-in for the sign SDK's status query callback (obfuscated package rd): not in the first commit.
package rd;

/** Result of a sign status query (0: signed). */
public interface QuerySignCallback {
    void onResult(int result, String errorMsg, String data);
}
