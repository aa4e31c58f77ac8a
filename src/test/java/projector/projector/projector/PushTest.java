/*
 * Drives FireMsgService with a message intent carrying icon and feature image URIs, a title, two
 * descriptions and an app URL, and checks what reaches the notification manager. For a Play Store
 * URL of an uninstalled package a notification is expected in a channel named after the title,
 * first with its texts and later with both images filled in asynchronously. For an installed
 * package, a URL without the Play Store prefix or a null URL, nothing may be posted. The expected
 * notification id is predicted from the service's static counter.
 */
package projector.projector.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    /**
     * Field initialisers run for each test instance, so every test gets the current application
     * and a shadow recording notify calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf(context.getSystemService(NotificationManager.class));

    /**
     * The icon is 10 px wide and the feature 30 px, so later checks can tell each loaded image
     * apart by intrinsic width alone.
     */
    private Intent message(String appUrl) throws Exception {
        return new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("icon_url", Uri.fromFile(TestImages.png(context, "icon.png", 10, 10)).toString())
                .putExtra("app_title", "Other App")
                .putExtra("short_desc", "Short")
                .putExtra("long_desc", "Long")
                .putExtra("app_feature", Uri.fromFile(TestImages.png(context, "feature.png", 30, 20)).toString())
                .putExtra("app_url", appUrl);
    }

    private void deliver(Intent message) {
        // create() then startCommand(flags 0, startId 1) hands the intent to onStartCommand;
        // idling runs whatever the service posted to the main thread.
        Robolectric.buildService(FireMsgService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Drawable image(View views, int id) {
        return ((ImageView) views.findViewById(id)).getDrawable();
    }

    @Test
    public void messageAboutMissingAppPostsNotificationWithImages() throws Exception {
        // The counter is read before delivery, so the expected id is one past whatever earlier
        // deliveries left in it.
        int id = FireMsgService.notificationIds.get() + 1;
        deliver(message(ProjectorApp.playStoreUrlPrefix + "com.example.missing"));
        Notification notification = notifications.getNotification(id);
        assertNotNull(notification);
        // The channel id must equal the app title, and the channel itself must be registered, not
        // just referenced.
        assertEquals("Other App", notification.getChannelId());
        assertNotNull(context.getSystemService(NotificationManager.class).getNotificationChannel("Other App"));
        // apply inflates the notification's RemoteViews into real views so their texts can be read
        // back.
        View views = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("Other App", ((TextView) views.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Long", ((TextView) views.findViewById(R.id.tv_long_desc)).getText().toString());

        // Picasso loads the two images and posts the notification again with them.
        boolean loaded = false;
        // Up to 100 rounds: each advances looper time by 100 ms to run main-thread callbacks and
        // sleeps 20 ms of real time for background decoding, then re-inflates the latest
        // notification for the same id.
        for (int i = 0; i < 100 && !loaded; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            views = notifications.getNotification(id).contentView.apply(context, new FrameLayout(context));
            loaded = image(views, R.id.iv_icon).getIntrinsicWidth() == 10
                    && image(views, R.id.iv_feature).getIntrinsicWidth() == 30;
        }
        assertTrue("both images set", loaded);
    }

    @Test
    public void noNotificationForInstalledAppOrBadMessage() throws Exception {
        // Registering the package with the shadow package manager makes it count as installed for
        // the service's check.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        shadowOf(context.getPackageManager()).installPackage(installed);
        deliver(message(ProjectorApp.playStoreUrlPrefix + "com.example.installed"));
        deliver(message("https://short.example/"));
        deliver(message(null));
        // Zero notifications after three deliveries proves none of the installed, non-store and
        // null URL cases posts anything.
        assertEquals(0, notifications.size());
    }
}
