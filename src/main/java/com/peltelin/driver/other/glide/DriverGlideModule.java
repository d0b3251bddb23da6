/*
 * Configures Glide through the older GlideModule interface: the in-memory resource cache is capped
 * at 5,242,880 bytes (5 * 1024 * 1024), and a 10,485,760-byte disk cache goes in the app's
 * external cache directory. registerComponents adds nothing, so Glide's default loaders stay in
 * place.
 */
package com.peltelin.driver.other.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class DriverGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置内存缓存为5MB
        builder.setMemoryCache(new LruResourceCache(5 * 1024 * 1024))
                // 设置磁盘缓存为10MB，使用外部存储
                .setDiskCache(new ExternalCacheDiskCacheFactory(context, 10 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
