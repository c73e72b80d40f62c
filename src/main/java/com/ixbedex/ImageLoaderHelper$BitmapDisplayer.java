package com.ixbedex;

import android.graphics.Bitmap;

import com.talrilix.R;

/**
 * Posted to the UI thread. It does nothing if the view now belongs to another request, and it
 * shows a placeholder when no bitmap was obtained.
 */
class ImageLoaderHelper$BitmapDisplayer implements Runnable {
    Bitmap bitmap;
    ImageLoaderHelper$PhotoToLoad photo;
    final ImageLoaderHelper helper;

    public ImageLoaderHelper$BitmapDisplayer(ImageLoaderHelper imageLoaderHelper, Bitmap b, ImageLoaderHelper$PhotoToLoad p) {
        this.helper = imageLoaderHelper;
        this.bitmap = b;
        this.photo = p;
    }

    @Override
    public void run() {
        if (this.helper.imageViewReused(this.photo))
            return;
        if (this.bitmap != null)
            this.photo.imageView.setImageBitmap(this.bitmap);
        else
            this.photo.imageView.setImageResource(R.drawable.no_photo_250px_new);
    }
}
