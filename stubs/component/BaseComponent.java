// Stand-in for the great-wall component framework's base component (component.BaseComponent): not served; the life cycle a component is driven through.
package component;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseComponent {
    public abstract void onCreate(Context context, Bundle param, ResultListener listener);

    public abstract void onDestroy();

    public void onResume() {
    }
}
