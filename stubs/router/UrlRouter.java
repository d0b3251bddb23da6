// Stand-in for the wallet's URL router (router.UrlRouter): not served; opens a link as a VIEW intent for whatever page handles its scheme.
package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class UrlRouter {

    private final String url;

    private UrlRouter(String url) {
        this.url = url;
    }

    public static UrlRouter create(String url) {
        return new UrlRouter(url);
    }

    /** False when the link is empty or no page handles it. */
    public boolean open(Context context) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
