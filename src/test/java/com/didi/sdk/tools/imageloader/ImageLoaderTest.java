package com.didi.sdk.tools.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /** The host page; destroyed after each test, so its late list answer lays out nothing in the next one. */
    private ActivityController<MsgBoxActivity> page;

    /** Glide decodes on its own threads and sets the view from the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void localImageFileIsLoadedIntoTheNetImageView() throws Exception {
        MsgBoxActivity screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(screen.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        NetImageView view = new NetImageView(screen);
        view.layout(0, 0, 64, 64); // Glide loads once the view has a size
        List<Drawable> loaded = new ArrayList<>();
        view.loadImage(Uri.fromFile(file).toString(), 0, 0, false, new ImageLoader.DisplayCallback() {
            @Override
            public boolean onLoadFail() {
                return false;
            }

            @Override
            public boolean onLoadSucceed(Drawable drawable) {
                loaded.add(drawable);
                return false;
            }
        });
        await(() -> !loaded.isEmpty());
        assertEquals(1, loaded.size());
        Drawable shown = view.getDrawable();
        assertNotNull(shown);
        // fitted into the 64 px view with the picture's 8:6 ratio kept
        assertEquals(64, shown.getIntrinsicWidth());
        assertEquals(48, shown.getIntrinsicHeight());
    }

    @Test
    public void missingFileReportsFailure() throws Exception {
        MsgBoxActivity screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        List<String> results = new ArrayList<>();
        NetImageView missing = new NetImageView(screen);
        missing.layout(0, 0, 64, 64);
        missing.load(Uri.fromFile(new File(screen.getCacheDir(), "none.png")).toString(), 0,
                new ImageLoader.DisplayCallback() {
                    @Override
                    public boolean onLoadFail() {
                        results.add("fail");
                        return false;
                    }

                    @Override
                    public boolean onLoadSucceed(Drawable drawable) {
                        results.add("ok");
                        return false;
                    }
                });
        await(() -> !results.isEmpty());
        assertEquals("fail", results.get(0));
    }

    @Test
    public void aFailureTheCallbackHandledKeepsItsPictureOverTheErrorHolder() throws Exception {
        MsgBoxActivity screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        ImageView view = new ImageView(screen);
        view.layout(0, 0, 64, 64);
        Drawable own = new ColorDrawable(Color.GREEN);
        List<String> results = new ArrayList<>();
        ImageLoader.display(view, Uri.fromFile(new File(screen.getCacheDir(), "none.png")).toString(), 0,
                R.drawable.core_shape_dialog_bg, new ImageLoader.DisplayCallback() {
                    @Override
                    public boolean onLoadFail() {
                        results.add("fail");
                        view.setImageDrawable(own);
                        return true;
                    }

                    @Override
                    public boolean onLoadSucceed(Drawable drawable) {
                        return false;
                    }
                });
        await(() -> !results.isEmpty());
        assertSame(own, view.getDrawable());
    }

    @Test
    public void withNoCacheAChangedFileIsShownAsItIsNow() throws Exception {
        MsgBoxActivity screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        File file = new File(screen.getCacheDir(), "plate.png");
        ImageView view = new ImageView(screen);
        view.layout(0, 0, 64, 64);
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<Drawable> loaded = new ArrayList<>();
            ImageLoader.load(view, Uri.fromFile(file).toString(), 0, 0, new ImageLoader.Callback() {
                @Override
                public void onSuccess(Drawable drawable) {
                    loaded.add(drawable);
                }

                @Override
                public void onFail() {
                }
            }, ImageLoader.CacheMode.NONE, false, null);
            await(() -> !loaded.isEmpty());
            assertEquals(color, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void drawableResourceIsLoadedByItsId() throws Exception {
        Context c = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
        ImageView view = new ImageView(c);
        view.layout(0, 0, 64, 64);
        ImageLoader.loadInto(c, view, R.drawable.core_shape_dialog_bg);
        await(() -> view.getDrawable() != null);
        assertTrue(view.getDrawable() instanceof GradientDrawable);
        assertEquals("android.resource://com.peltelin.driver/" + R.drawable.core_shape_dialog_bg,
                ImageLoader.getResourceUri("com.peltelin.driver", R.drawable.core_shape_dialog_bg).toString());
    }
}
