package com.ixbedex;

import android.graphics.Bitmap;

class ImageLoaderHelper$PhotosLoader implements Runnable {

    final ImageLoaderHelper helper;
    ImageLoaderHelper$PhotoToLoad photo;

    ImageLoaderHelper$PhotosLoader(ImageLoaderHelper imageLoaderHelper, ImageLoaderHelper$PhotoToLoad photoToLoad) {
        helper = imageLoaderHelper;
        photo = photoToLoad;
    }

    @Override
    public void run() {
        try {
            // Checked before the download and again after it, because the view may be given to
            // another request while this one is loading.
            if (helper.imageViewReused(photo))
                return;
            Bitmap bmp = null;
            for (String url : photo.url) {
                bmp = helper.getBitmap(url);
                if (bmp != null)
                    break;
            }
            // Stored under the combined key even when every URL failed and bmp is null.
            helper.memoryCache.put(ImageLoaderHelper.getKeyForUrls(photo.url), bmp);
            if (helper.imageViewReused(photo))
                return;
            ImageLoaderHelper$BitmapDisplayer bd = new ImageLoaderHelper$BitmapDisplayer(helper, bmp, photo);
            helper.handler.post(bd);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
