package com.ixbedex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Walks the URL list on failure. index starts at 0, matching the urls[0] request made by
 * DisplayImage.
 */
class ImageLoaderHelper$MultiLinkImageLoaderListener implements ImageLoadingListener {
    int index;
    ImageLoader imageLoader;
    ImageView imageView;
    String[] urls;
    final ImageLoaderHelper helper;

    public ImageLoaderHelper$MultiLinkImageLoaderListener(ImageLoaderHelper imageLoaderHelper, ImageLoader loader, ImageView view, String[] links) {
        this.helper = imageLoaderHelper;
        this.urls = links;
        this.imageView = view;
        this.imageLoader = loader;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // After the last URL fails it stops, leaving the view as the library left it.
        if (this.index + 1 >= this.urls.length)
            return;
        this.index++;
        String url = this.urls[this.index];
        // Passes itself as the listener so index keeps advancing across retries.
        this.imageLoader.displayImage(url, this.imageView, this.helper.mDisplayImageOptions, this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
