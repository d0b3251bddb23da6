// Stand-in for the great-wall component framework's face component type (component.FaceComponent): not served; the key face components register under.
package component;

public interface FaceComponent {
}
