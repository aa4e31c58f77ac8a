/*
 * Application subclass holding app-wide state in static fields, which the screens use to pass
 * bitmaps, photo items, the chosen frame and file paths to one another. At process start it
 * initialises both ad SDKs and PrefManager and installs a StrictMode VM policy.
 */
package projector.projector.projector;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;

import common.base.app.prefs.PrefManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

import projector.projector.projector.model.FrameItem;

public class ProjectorApp extends Application {

    public static String fontFileName = "Dyname SSi.ttf";

    public static String photoPath;
    public static Bitmap photoBitmap;

    /**
     * How many frame drawables SelectFrActivity loads, named framePrefix followed by 1 through
     * frameCount.
     */
    public static int frameCount = 10;
    public static int maxItems = 25;
    public static String fontDirectory = "fonts/";
    public static String fontPrefix = "font";
    public static String fontExtension = ".ttf";

    public static String framePrefix = "aa";
    /**
     * Zero-based grid position of the chosen frame; the drawable name uses position + 1.
     */
    public static int selectedFrame;
    public static Bitmap frameBitmap;
    public static Bitmap selectedBitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap resultBitmap;
    /**
     * Items published by PhotoSorterView.addPhoto for cropTarget 1 and 2 respectively.
     */
    public static PhotoSorterView.PhotoItem editorPhoto;
    public static PhotoSorterView.PhotoItem otherPhoto;
    public static Bitmap previewBitmap;
    public static Bitmap shareBitmap;

    public static String photoFilePrefix = "Photo";
    public static String photoFileExtension = ".jpg";
    public static String playStoreUrlPrefix = "https://play.google.com/store/apps/details?id=";

    public static ArrayList<FrameItem> frameItems = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();


        MobileAds.initialize(getApplicationContext(), AdUnitIds.appId);
        // Initialised at process start, before any activity's setupAds reads preferences through
        // PrefManager.getInstance().
        PrefManager.init(getApplicationContext());
        AudienceNetworkAds.initialize(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            builder.detectFileUriExposure();
        }

    }
}
