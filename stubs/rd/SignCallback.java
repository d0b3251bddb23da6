// Stand-in for the sign SDK's channel callback (obfuscated package rd): not in the first commit.
package rd;

/** What a sign channel tells the sign page: the result (0 signed) and when to show or hide loading. */
public interface SignCallback {
    void onResult(int result, String errorMsg, String data);

    void onShowResultLoading();

    void onHideLoading();
}
