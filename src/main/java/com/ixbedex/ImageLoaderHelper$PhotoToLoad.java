package com.ixbedex;

import android.widget.ImageView;

/**
 * One queued request: the target view and its candidate URLs, tried in order.
 */
class ImageLoaderHelper$PhotoToLoad {
    public ImageView imageView;
    public String[] url;

    public ImageLoaderHelper$PhotoToLoad(ImageLoaderHelper imageLoaderHelper, String[] u, ImageView i) {
        this.url = u;
        this.imageView = i;
    }
}
