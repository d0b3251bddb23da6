// Stand-in for the navigation SDK's plugin type (navplugin): the SDK is not served; a plugin a navigation page may hold.
package navplugin;

public interface NavPlugin {
}
