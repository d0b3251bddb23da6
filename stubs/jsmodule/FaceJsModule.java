// Stand-in for the DF SDK's face JS module (jsmodule.FaceJsModule): not served; the name the web pages reach it by.
package jsmodule;

public class FaceJsModule {
    public String getName() {
        return "DiFaceJsModule";
    }
}
