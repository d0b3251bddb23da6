// Stand-in for the maker's view-lifecycle SDK (lifecycle.ViewLifecycle): not in this source; views only declare that they take its callbacks.
package lifecycle;

/**
 * Lifecycle of a component view; a view that implements {@link Callback} is told about it.
 */
public final class ViewLifecycle {

    private ViewLifecycle() {
    }

    /** Marks a view that takes lifecycle callbacks. */
    public interface Callback {
    }
}
