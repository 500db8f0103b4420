package com.alrerex.tbmao.view.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * Glide as EasyPhotos' image loader for the album picker (EasyPhotos.createAlbum(..., engine)).
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * Created on first use, then the same engine is shared by every album.
     */
    public static GlideEngine getInstance() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * A photo in the album grid or preview.
     */
    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        // Photos cross-fade in over whatever the view showed before.
        Glide.with(context).load(uri).transition(withCrossFade()).into(imageView);
    }

    /**
     * A gif shown still, as its first frame.
     */
    @Override
    public void loadGifAsBitmap(Context context, Uri gifUri, ImageView imageView) {
        // asBitmap decodes only the gif's first frame.
        Glide.with(context).asBitmap().load(gifUri).into(imageView);
    }

    /**
     * A gif shown animated.
     */
    @Override
    public void loadGif(Context context, Uri gifUri, ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).transition(withCrossFade()).into(imageView);
    }

    /**
     * Decodes the image at the given size, blocking; EasyPhotos calls it off the main thread.
     */
    @Override
    public Bitmap getCacheBitmap(Context context, Uri uri, int width, int height) throws Exception {
        // get() blocks until the image is decoded, and Glide refuses it on the main thread. A
        // failed or interrupted load surfaces through the declared exception.
        return Glide.with(context).asBitmap().load(uri).submit(width, height).get();
    }
}
