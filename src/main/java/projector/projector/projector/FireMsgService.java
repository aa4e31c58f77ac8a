/*
 * Turns incoming push data messages into app promotion notifications. onMessageReceived checks the
 * payload and takes a package name from the app URL. Only when that package is not installed and
 * enabled on the device does it post a NotificationTask to the main thread with a new id.
 * showNotification builds a custom notification that opens the URL, posts it, and has Picasso fill
 * in the icon and feature images.
 */
package projector.projector.projector;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FireMsgService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage message) {
    super.onMessageReceived(message);
    Log.d("Msg", "Message received [" + message + "]");

    // Check if message contains a data payload
    Map<String, String> data = message.f();
    // Only data payloads are handled; a message without data goes straight to message.g().
    if (data != null && !data.isEmpty()) {
      String iconUrl = data.get("icon_url");
      String title = data.get("app_title");
      String shortDesc = data.get("short_desc");
      String longDesc = data.get("long_desc");
      String feature = data.get("app_feature");
      String url = data.get("app_url");
      // An id is drawn for every data message, including ones dropped later, so the posted ids can
      // skip numbers.
      int id = nextNotificationId();

      // long_desc is the only field allowed to be missing; if any other field is absent, the
      // message is dropped.
      if (iconUrl != null && title != null && shortDesc != null && feature != null && url != null) {
        try {
          // The package name is taken as everything after the length of the store URL prefix. A
          // shorter URL throws, and the catch drops the message.
          String packageName = url.substring(ProjectorApp.playStoreUrlPrefix.length());
          // A package that is not installed counts as not enabled, so its promotion is shown; an
          // app that is installed but disabled is promoted too.
          if (!isAppEnabled(packageName, this)) {
            // Posting through a Handler on the main looper runs the task on the main thread rather
            // than on the messaging callback's thread.
            Handler handler = new Handler(getMainLooper());
            handler.post(new NotificationTask(this, iconUrl, title, shortDesc, longDesc, feature, url, id));
          }

        } catch (Exception e) {
        }
      }
    }
    message.g();
  }

  /**
   * A process-wide counter shared by all service instances; the first id handed out is 1.
   */
  public static final AtomicInteger notificationIds = new AtomicInteger();

  public final int nextNotificationId() {
    return notificationIds.incrementAndGet();
  }

  private final boolean isAppEnabled(String packageName, Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
      return info.enabled;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @SuppressLint({"WrongConstant"})
  public final void showNotification(
      String iconUrl,
      String title,
      String shortDesc,
      String longDesc,
      String feature,
      String url,
      int id
  ) {
    // ACTION_VIEW on the URL lets the system pick the app that handles it. With request code 0 and
    // FLAG_UPDATE_CURRENT, intents with the same URL share one PendingIntent, which is updated in
    // place.
    PendingIntent contentIntent = PendingIntent
        .getActivity(this, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_UPDATE_CURRENT);

    RemoteViews notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_app);
    notificationView.setTextViewText(R.id.tv_title, title);
    notificationView.setTextViewText(R.id.tv_short_desc, shortDesc);
    notificationView.setTextViewText(R.id.tv_long_desc, longDesc);
    // Making the long description visible here overrides whatever visibility the layout gives that
    // view.
    notificationView.setViewVisibility(R.id.tv_long_desc, View.VISIBLE);

    // The message title doubles as the channel id, so each distinct title gets its own channel.
    Notification.Builder builder = (new Notification.Builder(this, title)).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentIntent(contentIntent).setOnlyAlertOnce(true)
        .setCustomContentView(notificationView).setCustomBigContentView(notificationView);

    Object notificationManagerService = this.getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManagerService != null) {
      NotificationManager notificationManager = (NotificationManager) notificationManagerService;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The channel is created before notify, which requires it on API 26 and later.
        NotificationChannel channel = new NotificationChannel(title, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
      }

      // The notification is posted first with text only. Each Picasso load then sets its image on
      // the RemoteViews and re-posts under the same id once the image arrives, so the icon and the
      // feature image fill in later.
      notificationManager.notify(id, builder.build());
      Picasso.with(this).load(iconUrl).into(notificationView, R.id.iv_icon, id, builder.build());
      Picasso.with(this).load(feature).into(notificationView, R.id.iv_feature, id, builder.build());
    }
  }
}
