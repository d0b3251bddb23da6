// Stand-in for the navigation engine's session (navengine): the engine is not served; the scenes a navigation is in.
package navengine;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class NaviSession {

    private NaviSession() {
    }

    public static final class Scene {
        private static final Set<String> ENTERED = new CopyOnWriteArraySet<>();

        private Scene() {
        }

        public static void enter(String scene) {
            ENTERED.add(scene);
        }

        public static void exit(String scene) {
            ENTERED.remove(scene);
        }
    }
}
