// Stand-in for Google's mobile ads SDK, which is a service not rebuilt here: it never serves an ad.
// a() says whether the ad has video content.
package com.google.android.gms.ads;

public class VideoController {

    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
