// Stand-in for the sign SDK's start event (obfuscated package xd): not in the first commit.
package xd;

/** A sign flow started with these parameters. */
public class SignStartEvent {

    public final Object params;

    public SignStartEvent(Object params) {
        this.params = params;
    }
}
