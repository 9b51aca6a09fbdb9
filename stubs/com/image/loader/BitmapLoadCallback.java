// Stand-in for the image loader library's BitmapLoadCallback (that library is not served).
package com.image.loader;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    void onLoaded(Bitmap bitmap);

    void onFailed();
}
