/*
 * Shows a speaker icon whose background cycles through seven theme-tinted frames while playing and
 * rests on the first frame otherwise. The constructor builds the looping animation and the idle
 * image once. start and stop swap the background between them and keep the playing flag that
 * isPlaying reports.
 */
package com.peltelin.driver.msg.msgbox.view.widgets;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.didi.sdk.business.api.ThemeColorManager;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description:语音播放
 */
public class Speaker extends KfTextView {


    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor registers it.
     */
    private final View.OnClickListener clickListener = new SpeakerClickListener(this);
    final Drawable idleDrawable;

    boolean playing;
    AnimationDrawable animation;
    PlayListener listener;

    public interface PlayListener {
        void start();

        void stop();
    }

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(clickListener);

        List<Drawable> drawables = new ArrayList<Drawable>();
        // Each frame is wrapped so it can be tinted below, and the order here is the playback
        // order.
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_1)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_3)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_6)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_7)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_10)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_12)));
        drawables.add(DrawableCompat.wrap(ContextCompat.getDrawable(context, R.drawable.main_order_info_voice_13)));

        animation = new AnimationDrawable();
        animation.setOneShot(false);
        for (Drawable drawable : drawables) {
            DrawableCompat.setTint(drawable, ThemeColorManager.getInstance().getThemeColor());
            // Seven frames at 100 ms each make one 700 ms cycle, which repeats because the
            // animation is not one-shot.
            animation.addFrame(drawable, 100);
        }

        // The idle image is the same tinted object as the animation's first frame.
        idleDrawable = drawables.get(0);
        this.setBackgroundDrawable(idleDrawable);
        playing = false;
    }

    public void setSpeaker(PlayListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (animation == null) return;
        playing = true;
        // The animation becomes the background before it starts, so the view shows the running
        // frames.
        this.setBackgroundDrawable(animation);
        animation.start();
    }

    public void stop() {
        playing = false;
        animation.stop();
        // Restoring the idle frame after stopping leaves the icon on its first image rather than
        // wherever the animation halted.
        this.setBackgroundDrawable(idleDrawable);
    }

    public boolean isPlaying() {
        return playing;
    }

}
