/*
 * An AppCompatEditText that shows a clear icon at its right edge while it is focused and
 * non-empty; tapping the icon notifies ClearListener and empties the text. The view registers
 * itself as its own TextWatcher and OnFocusChangeListener in initClearIcon, and those two
 * callbacks keep the icon's visibility in step. A call to setOnFocusChangeListener elsewhere would
 * replace this view's listener and stop the focus-based updates. It also provides a horizontal
 * shake animation.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.sdk.address.R;

/**
 * 说明：带清空功能EditText
 */

public class WayPointEditTextErasable extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private ClearListener clearListener = null;

    public WayPointEditTextErasable(Context context) {
        this(context, null);
    }

    public WayPointEditTextErasable(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public WayPointEditTextErasable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * 获取clearIcon右侧差值
     *
     * @return
     */
    private int getDeletePaddingRight() {
        // Uses the system display density, so 9dp becomes 27px at density 3.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(9 * density);
    }

    private void initClearIcon() {
        int deletePaddingRight = getDeletePaddingRight();
        // Extra right padding is added once, on top of any padding from the style or attributes.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + deletePaddingRight, getPaddingBottom());
        clearIcon = getResources().getDrawable(R.drawable.poi_one_address_new_delete_icon);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    /**
     * 判断点击的是否是上下左右之内的ClearIcon
     *
     * @param event
     * @return
     */
    private boolean isClearIconTouched(MotionEvent event) {
        int deletePaddingRight = getDeletePaddingRight();
        int intrinsicWidth = clearIcon.getIntrinsicWidth();
        int cutValue = deletePaddingRight + intrinsicWidth * 3;
        return getRight() - cutValue < event.getX();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touched = false;
        int eventX = (int) event.getX();
        // The hit zone is the strip right of width minus paddingRight minus the icon width; for
        // example, with width 600, paddingRight 27 and a 48px icon, any x above 525 counts. The
        // icon's Drawable visibility, kept by setClearIconVisible, gates this check.
        if (clearIcon.isVisible() && eventX > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Only ACTION_UP clears, so DOWN and MOVE events in the zone still reach the normal
            // EditText handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (clearListener != null) {
                    clearListener.onClear();
                }
                // onClear runs before the text is emptied; this setText then fires onTextChanged
                // with length 0, which hides the icon.
                setText("");
                touched = true;
            }
        }
        try {
            // If the base touch handling throws either of these exceptions, the caret is moved to
            // the end and the event counts as handled.
            return touched ? true : super.onTouchEvent(event);
        } catch (IllegalArgumentException iae) {
            Selection.setSelection(getText(), getText().length());
            return true;
        } catch (IndexOutOfBoundsException ioobe) {
            Selection.setSelection(getText(), getText().length());
            return true;
        }
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // On focus the icon shows only if there is text, and losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    public void setClearIconVisible(boolean visible) {
        // The left, top and bottom compound drawables are kept, and only the right one is swapped.
        Drawable right = visible ? clearIcon : null;
        clearIcon.setVisible(visible, false);
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the view is unfocused leaves the icon as it was; onFocusChange fixes it
        // on the next focus.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    public void shake() {
        startAnimation(createShakeAnimation(5));
    }

    //左右晃动
    public static Animation createShakeAnimation(int counts) {
        // A CycleInterpolator makes the 10px translation swing both ways counts times within 1000
        // ms, so shake gives five side-to-side swings in one second.
        Animation translateAnimation = new TranslateAnimation(0f, 10F, 0f, 0f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface ClearListener {
        void onClear();
    }
}
