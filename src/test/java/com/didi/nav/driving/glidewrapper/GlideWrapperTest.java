package com.didi.nav.driving.glidewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.didi.nav.driving.glidewrapper.hundredtwentytwovlosrb.RoundRectTransformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideWrapperTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File redPicture(Context context, String name) throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void circleCropLoadsASquareWithClearCornersThroughTheGlideProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = redPicture(context, "wide.png");
        List<Bitmap> loaded = new ArrayList<>();
        GlideWrapper.with(context).asBitmap().load(file.getPath()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategyWrapper.NONE).circleCrop()
                .into(new TargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        loaded.add(resource);
                    }
                });
        await(() -> !loaded.isEmpty());
        assertEquals(1, loaded.size());
        Bitmap circle = loaded.get(0);
        assertEquals(20, circle.getWidth());
        assertEquals(20, circle.getHeight());
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(Color.RED, circle.getPixel(10, 10));
    }

    @Test
    public void roundRectTransformKeepsTheSizeAndAListenerHearsAMissingFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = redPicture(context, "round.png");
        List<Bitmap> loaded = new ArrayList<>();
        GlideWrapper.with(context).asBitmap().load(file.getPath()).skipMemoryCache(true)
                .transform(new RoundRectTransformation(4))
                .into(new TargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        loaded.add(resource);
                    }
                });
        List<Boolean> failed = new ArrayList<>();
        GlideWrapper.with(context).asBitmap().load(new File(context.getCacheDir(), "none.png").getPath())
                .listener(new RequestWrapperListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(com.didi.nav.driving.glidewrapper.exception.GlideWrapperException e,
                                                Object model, boolean isFirstResource) {
                        failed.add(e != null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new TargetWrapper<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource) {
                        loaded.add(resource);
                    }
                });
        await(() -> loaded.size() == 1 && failed.size() == 1);
        assertEquals(1, loaded.size());
        Bitmap round = loaded.get(0);
        assertEquals(40, round.getWidth());
        assertEquals(20, round.getHeight());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(20, 10));
        assertTrue(failed.get(0));
    }
}
