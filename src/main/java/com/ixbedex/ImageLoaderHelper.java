/*
 * Shows remote images in ImageViews from a list of candidate URLs, trying each in order until one
 * loads. The public DisplayImage calls hand the work to Universal Image Loader, and
 * MultiLinkImageLoaderListener retries with the next URL after each failure. A second path runs on
 * a five-thread pool: PhotosLoader fetches each URL through getBitmap, which reads the file cache
 * and otherwise downloads into it. PhotosLoader then stores the result in the memory cache and
 * posts a BitmapDisplayer to the handler. Both paths share memoryCache and fileCache, and the
 * options kept in mDisplayImageOptions.
 */
package com.ixbedex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.talrilix.R;
import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderHelper {

    FileCache fileCache;
    MemoryCache memoryCache = new MemoryCache();
    ExecutorService executor;
    Context context;
    /**
     * Holds, per view, the URL-list key that imageViewReused compares against. Weak keys let views
     * be collected, and synchronization covers access from pool threads and the handler thread.
     */
    private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this helper.
     */
    Handler handler = new Handler();//handler to display images in UI thread
    /**
     * Replaced by each DisplayImage call and read by the retry listener, so retries use the
     * options of the most recent request.
     */
    DisplayImageOptions mDisplayImageOptions;

    public ImageLoaderHelper(Context context) {
        fileCache = new FileCache(context);
        // At most five downloads run at once; further tasks wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);
        this.context = context;
    }


    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two sample size. Returns null when the file can't be opened, for example before
     * anything has been cached.
     */
    private Bitmap decodeFile(File f) {
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream stream1 = new FileInputStream(f);
            BitmapFactory.decodeStream(stream1, null, o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 570;
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            // Halves while both halves stay at or above 570. For 2400x1800 the first pass gives
            // 1200x900 at scale 2; the next halves, 600x450, stop the loop because 450 < 570, so
            // scale is 2. Images with a side under 1140 keep scale 1.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) break;
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            //decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A fresh stream is needed because the first pass consumed the previous one.
            FileInputStream stream2 = new FileInputStream(f);
            Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * If the cached file decodes, no network request is made. Otherwise the URL's content is
     * written into that same file and decoded from it, so a later call for this URL is served from
     * disk.
     */
    final Bitmap getBitmap(String url) {

        File f = fileCache.getFile(url);

        //from SD cache
        Bitmap b = decodeFile(f);
        if (b != null)
            return b;

        //from web
        try {
            Bitmap bitmap = null;
            URL imageUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            OutputStream os = new FileOutputStream(f);
            Utils.CopyStream(is, os);
            os.close();
            conn.disconnect();
            bitmap = decodeFile(f);
            return bitmap;
        } catch (Throwable ex) {
            ex.printStackTrace();
            if (ex instanceof OutOfMemoryError)
                memoryCache.clear();
            return null;
        }
    }

    /**
     * Fetches the library's shared ImageLoader and initializes it with a default configuration
     * built from the stored context, on every call.
     */
    private ImageLoader getImageLoader() {
        ImageLoader mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        mImageLoader.init(config);
        return mImageLoader;
    }

    /**
     * Joins the URLs with no separator, so "a/1.png" and "a/2.png" give "a/1.pnga/2.png". Null or
     * empty input yields null.
     */
    public static String getKeyForUrls(String... urls) {
        if (urls != null && urls.length > 0) {
            StringBuilder keyBuilder = new StringBuilder();
            for (String url : urls)
                keyBuilder.append(url);
            return keyBuilder.toString();
        }
        return null;
    }

    //Task for the queue
    private void queuePhoto(ImageView imageView, String... urls) {
        PhotoToLoad p = new PhotoToLoad(this, urls, imageView);
        executor.submit(new PhotosLoader(this, p));
    }

    ////////////////////////UNIVERSAL IMAGE LOADING library///////////////
    public void DisplayImage(ImageView imageView, String... urls) {

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        final ImageLoader imageLoader = getImageLoader();

        imageLoader.displayImage(urls[0],
                imageView,
                mDisplayImageOptions,
                new MultiLinkImageLoaderListener(this, imageLoader, imageView, urls));

    }


    /**
     * Passes the URL on as a one-element list, so no fallback URL is tried.
     */
    public void DisplayImage(String url, ImageView imageView) {

        mDisplayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        this.DisplayImage(imageView, url);
    }

    public void clearCache() {
        memoryCache.clear();
        fileCache.clear();
    }

    //checks if imageView for this task has already been used for another
    final boolean imageViewReused(PhotoToLoad photo) {
        String tag = imageViews.get(photo.imageView);
        return tag == null || !tag.equals(getKeyForUrls(photo.url));
    }

    /**
     * Shows the bitmap, or the no-photo drawable when every URL failed.
     */
    static class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoToLoad photo;
        final ImageLoaderHelper helper;

        public BitmapDisplayer(ImageLoaderHelper imageLoaderHelper, Bitmap b, PhotoToLoad p) {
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

    static class MultiLinkImageLoaderListener implements ImageLoadingListener {
        int index;
        ImageLoader imageLoader;
        ImageView imageView;
        String[] urls;
        final ImageLoaderHelper helper;

        public MultiLinkImageLoaderListener(ImageLoaderHelper imageLoaderHelper, ImageLoader loader, ImageView view, String[] links) {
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
            // With three URLs, failures at index 0 and 1 move on to the next URL. A failure at
            // index 2 meets 3 >= 3 and stops the chain.
            if (this.index + 1 >= this.urls.length)
                return;
            this.index++;
            String url = this.urls[this.index];
            // Passes itself as the listener so that the next failure continues the chain.
            this.imageLoader.displayImage(url, this.imageView, this.helper.mDisplayImageOptions, this);
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }
    }

    static class PhotoToLoad {
        public ImageView imageView;
        public String[] url;

        public PhotoToLoad(ImageLoaderHelper imageLoaderHelper, String[] u, ImageView i) {
            this.url = u;
            this.imageView = i;
        }
    }

    static class PhotosLoader implements Runnable {

        final ImageLoaderHelper helper;
        PhotoToLoad photo;

        PhotosLoader(ImageLoaderHelper imageLoaderHelper, PhotoToLoad photoToLoad) {
            helper = imageLoaderHelper;
            photo = photoToLoad;
        }

        /**
         * The reuse check runs both before and after downloading, because the view may be
         * reassigned while the network calls run.
         */
        @Override
        public void run() {
            try {
                if (helper.imageViewReused(photo))
                    return;
                Bitmap bmp = null;
                // The first non-null bitmap wins; bmp stays null only if every URL fails.
                for (String url : photo.url) {
                    bmp = helper.getBitmap(url);
                    if (bmp != null)
                        break;
                }
                // The result is stored under the joined key even when bmp is null.
                helper.memoryCache.put(ImageLoaderHelper.getKeyForUrls(photo.url), bmp);
                if (helper.imageViewReused(photo))
                    return;
                BitmapDisplayer bd = new BitmapDisplayer(helper, bmp, photo);
                // Posted rather than applied here, so the view is changed on the handler's thread
                // and not on a pool thread.
                helper.handler.post(bd);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
