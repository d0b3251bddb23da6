/*
 * Turns a response stream into an image wrapped with a status code, so callers check the status
 * rather than catching decode errors. Decode exceptions are swallowed and the stream is closed in
 * every case.
 */
package com.didi.unifylogin.base.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didichuxing.foundation.io.StreamDeserializer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

public class BitmapDeserializer extends StreamDeserializer<BitmapDeserializer.BitmapWapper> {
    public BitmapDeserializer(Type responseType) {
        super(responseType);
    }

    @Override
    public BitmapWapper deserialize(InputStream in) throws IOException {
        // Stays null if decoding throws; BitmapFactory.decodeStream also returns null for data it
        // cannot decode, so both cases land in the failure branch.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // 解码失败时按失败状态返回
        } finally {
            // Closing in finally frees the stream even when decoding fails; an IOException from
            // close itself still reaches the caller.
            in.close();
        }
        BitmapWapper capChaResponse;
        if (bitmap == null) {
            capChaResponse = new BitmapWapper(BitmapWapper.FAILURE_CODE, null);
        } else {
            capChaResponse = new BitmapWapper(BitmapWapper.SUCCESS_CODE, bitmap);
        }
        return capChaResponse;
    }

    public static class BitmapWapper {

        /**
         * Success is 1, and FAILURE_CODE is left at the int default of 0, which is also what a
         * wrapper built with the no-argument constructor starts with.
         */
        public static int SUCCESS_CODE = 1;
        public static int FAILURE_CODE;

        public int status;
        public Bitmap bitmap;

        public BitmapWapper() {}

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapWapper(int status, Bitmap bitmap) {
            this.status = status;
            this.bitmap = bitmap;
        }
    }
}
