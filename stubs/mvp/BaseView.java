// Stand-in for the navigation SDK's MVP base (mvp.BaseView): the SDK is not served.
package mvp;

/** A view driven by its presenter of type T. */
public interface BaseView<T> {
}
