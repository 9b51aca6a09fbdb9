// Stand-in for the image loader library (that library is not served): with(context).load(url)
// .into(callback) downloads an http or file url off the main thread, decodes it with
// BitmapFactory and answers on the main thread.
package com.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

    private String mUrl;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String url) {
        mUrl = url;
        return this;
    }

    public void into(final BitmapLoadCallback callback) {
        final String url = mUrl;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onLoaded(loaded);
                        } else {
                            callback.onFailed();
                        }
                    }
                });
            }
        }).start();
    }
}
