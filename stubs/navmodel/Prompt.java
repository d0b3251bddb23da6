// Stand-in for the navigation SDK's voice prompt (navmodel): the SDK is not served; a text to speak.
package navmodel;

public class Prompt {
    public final String text;

    public Prompt(String text) {
        this.text = text;
    }
}
