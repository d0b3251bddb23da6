// Stand-in for the IM SDK's button style helper (im.ButtonStyleHelper): the IM SDK is not in this source; it gives a button its background drawable and pressed state.
package im;

import android.view.View;

public final class ButtonStyleHelper {

    private ButtonStyleHelper() {
    }

    /**
     * Sets the drawable as the button's background; {@code pressed} marks it pressed, {@code padding}
     * (dp) pads the text inside it.
     */
    public static void applyBackground(View view, int drawableRes, boolean pressed, int padding) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(drawableRes);
        view.setPressed(pressed);
        int px = Math.round(padding * view.getResources().getDisplayMetrics().density);
        view.setPadding(Math.max(view.getPaddingLeft(), px), view.getPaddingTop(),
                Math.max(view.getPaddingRight(), px), view.getPaddingBottom());
    }
}
