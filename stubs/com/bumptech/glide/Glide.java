// Stand-in for the Glide image loader: with(activity).load(path) gives a RequestBuilder.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(path);
    }
}
