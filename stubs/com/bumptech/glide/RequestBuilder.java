// Stand-in for Glide's RequestBuilder: into() decodes the image file at the path, subsampled so
// that neither side is over MAX_SIZE pixels, and shows it. There is no cache.
package com.bumptech.glide;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestBuilder {

    private static final int MAX_SIZE = 512;
    private final String path;

    RequestBuilder(String path) {
        this.path = path;
    }

    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Decodes on the calling thread; Glide loads in the background.
     */
    public void into(ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
