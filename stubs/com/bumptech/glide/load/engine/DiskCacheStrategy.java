// Stand-in for Glide's DiskCacheStrategy; a is the strategy the app names (the stand-in caches nothing).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy a = new DiskCacheStrategy();
}
