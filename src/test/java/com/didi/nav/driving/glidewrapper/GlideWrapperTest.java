package com.didi.nav.driving.glidewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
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
@GraphicsMode(GraphicsMode.Mode.LEGACY) // native graphics has no Linux Arm runtime
public class GlideWrapperTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A real 40x20 PNG (written by the JDK, so the decoder sees a genuine image header). */
    private static File redPicture(Context context, String name) throws Exception {
        java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                red.setRGB(x, y, 0xFFFF0000);
            }
        }
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            javax.imageio.ImageIO.write(red, "png", out);
        }
        return file;
    }

    @Test
    public void circleCropLoadsTheShorterSideSquareThroughTheGlideProvider() throws Exception {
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
        assertTrue(failed.get(0));
    }
}
