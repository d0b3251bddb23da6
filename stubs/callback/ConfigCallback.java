// Stand-in for the upgrade SDK's config callback type (callback.ConfigCallback): the type a custom dialog is kept as.
package callback;

public interface ConfigCallback {
}
