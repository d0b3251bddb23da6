/*
 * Subclasses Glide's RequestManager so that request chains hand back DriverRequestBuilder
 * instances and the options it stores are DriverRequestOptions. The as method is the one place
 * builders are made. The asX, load and download overrides call the superclass, which builds its
 * result through as, and then narrow the return type with a cast. The option setters likewise
 * return this manager cast to its own type, so chained calls keep the subclass.
 */
package com.peltelin.driver.other.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class DriverRequestManager extends RequestManager {
    public DriverRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> DriverRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder this manager returns starts here, bound to the inherited glide and context
        // and to this manager; if this returned a plain RequestBuilder, the casts in the methods
        // below would throw ClassCastException.
        return new DriverRequestBuilder<ResourceType>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public synchronized DriverRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // The superclass returns this same manager, so the cast only restores the subclass type
        // for chaining.
        return (DriverRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public synchronized DriverRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        return (DriverRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public DriverRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        return (DriverRequestManager) super.addDefaultRequestListener(listener);
    }

    @Override
    public DriverRequestBuilder<Bitmap> asBitmap() {
        // Glide's asBitmap calls as(Bitmap.class) and then applies bitmap options, so the object
        // it returns is the DriverRequestBuilder made above.
        return (DriverRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public DriverRequestBuilder<GifDrawable> asGif() {
        return (DriverRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public DriverRequestBuilder<Drawable> asDrawable() {
        return (DriverRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public DriverRequestBuilder<Drawable> load(Bitmap bitmap) {
        // Each load overload goes through the superclass's asDrawable().load(...), so the result
        // is a Drawable builder whatever the model type.
        return (DriverRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(Drawable drawable) {
        return (DriverRequestBuilder<Drawable>) super.load(drawable);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(String string) {
        return (DriverRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(Uri uri) {
        return (DriverRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(File file) {
        return (DriverRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(Integer resourceId) {
        return (DriverRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @Deprecated
    public DriverRequestBuilder<Drawable> load(URL url) {
        return (DriverRequestBuilder<Drawable>) super.load(url);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(byte[] model) {
        return (DriverRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public DriverRequestBuilder<Drawable> load(Object model) {
        return (DriverRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    public DriverRequestBuilder<File> downloadOnly() {
        // downloadOnly and download give File builders that fetch the source into the disk cache
        // instead of decoding it; download(model) is downloadOnly().load(model).
        return (DriverRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    public DriverRequestBuilder<File> download(Object model) {
        return (DriverRequestBuilder<File>) super.download(model);
    }

    @Override
    public DriverRequestBuilder<File> asFile() {
        return (DriverRequestBuilder<File>) super.asFile();
    }

    // Options that are not DriverRequestOptions are wrapped into one before being stored
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // An instance that is already a DriverRequestOptions is stored as is; any other has its
        // settings merged onto a new DriverRequestOptions by apply, so the stored object keeps the
        // subclass type.
        if (toSet instanceof DriverRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new DriverRequestOptions().apply(toSet));
        }
    }

}
