// Stand-in for the Hummer JS render engine (com.didi.hummer.HummerRender): no JS engine here; instead of running the card's script it builds a view that shows the card's data.
package com.didi.hummer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Iterator;
import org.json.JSONObject;

public class HummerRender {
    private final Context context;
    private final String namespace;

    public HummerRender(Context context, String namespace) {
        if (!HummerSdk.isInited(namespace)) {
            throw new IllegalStateException("Hummer namespace not initialised: " + namespace);
        }
        this.context = context;
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    /** One line of text per entry of data (key: value); the script is not run. */
    public View render(String script, JSONObject data) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (data != null) {
            for (Iterator<String> it = data.keys(); it.hasNext(); ) {
                String key = it.next();
                TextView line = new TextView(context);
                line.setText(key + ": " + data.opt(key));
                root.addView(line);
            }
        }
        return root;
    }
}
