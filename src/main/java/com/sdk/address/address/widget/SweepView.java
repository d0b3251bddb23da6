package com.sdk.address.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.Toast;

/** A short colour sweep shown over the page when the user drags a list to the left. */
public class SweepView extends View {

    private final int[] colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SweepView(Context context, int[] colors) {
        super(context);
        this.colors = colors == null || colors.length == 0 ? new int[]{0xFFFFFFFF} : colors;
        setMinimumWidth(1);
        setMinimumHeight(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] c = colors.length == 1 ? new int[]{colors[0], 0x00FFFFFF} : colors;
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, c, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    public int[] getColors() {
        return colors.clone();
    }

    /** Shows the sweep for a moment. */
    @SuppressWarnings("deprecation")
    public static void showSweep(Context context, int[] colors) {
        if (context == null) {
            return;
        }
        SweepView view = new SweepView(context, colors);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
