// Stand-in for the navigation SDK's presenter base (navbase): the SDK is not served; a presenter started with its parameters and stopped.
package navbase;

import android.content.Context;

public abstract class BasePresenter<T> {

    protected final Context baseContext;

    public BasePresenter(Context context) {
        this.baseContext = context;
    }

    public abstract void onStart(T params);

    public abstract void onStop();
}
