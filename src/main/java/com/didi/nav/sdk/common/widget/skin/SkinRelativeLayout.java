package com.didi.nav.sdk.common.widget.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import skin.MapSkin;
import skin.SkinConfig;
import skin.SkinResolver;
import theme.SkinTheme;

/**
 * A RelativeLayout that keeps the skin it was last given (a theme, a skin config or a resolver) and reads
 * the skin's colour and drawable resources; subclasses recolour themselves in the setters.
 */
public class SkinRelativeLayout extends RelativeLayout {

    @Nullable
    public SkinTheme currentSkin;
    @Nullable
    public SkinConfig currentSkinConfig;
    @Nullable
    public SkinResolver currentResolver;

    public SkinRelativeLayout(Context context) {
        this(context, null);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSkin(@NonNull SkinTheme skin) {
        this.currentSkin = skin;
    }

    @Nullable
    public MapSkin currentMapSkin;

    public void setSkin(@NonNull MapSkin skin) {
        this.currentMapSkin = skin;
    }

    public void onSkinChanged(@NonNull MapSkin skin) {
        this.currentMapSkin = skin;
    }

    public void setSkinConfig(@NonNull SkinConfig skinConfig) {
        this.currentSkinConfig = skinConfig;
    }

    public void applySkin(@NonNull SkinResolver resolver) {
        this.currentResolver = resolver;
    }

    /** The colour of a colour resource; 0 (transparent) for no resource. */
    public int getSkinColor(int colorRes) {
        return colorRes == 0 ? 0 : ContextCompat.getColor(getContext(), colorRes);
    }

    /** The drawable of a drawable or colour resource; null for no resource. */
    @Nullable
    public Drawable getSkinDrawable(int drawableRes) {
        return drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
    }
}
