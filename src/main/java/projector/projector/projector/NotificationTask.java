/*
 * Captures one notification's fields so that posting it can be queued as a Runnable on the main
 * looper; run hands them unchanged, in constructor order, to the service's showNotification.
 */
package projector.projector.projector;

/**
 * Runs on the main looper and posts the notification that FireMsgService built the message for.
 */
public class NotificationTask implements Runnable {

    private final FireMsgService service;
    private final String iconUrl;
    private final String title;
    private final String shortDesc;
    private final String longDesc;
    private final String feature;
    private final String url;
    /**
     * All fields are final and set once, so the task carries a fixed snapshot of one message.
     */
    private final int id;

    public NotificationTask(FireMsgService service, String iconUrl, String title, String shortDesc,
                            String longDesc, String feature, String url, int id) {
        this.service = service;
        this.iconUrl = iconUrl;
        this.title = title;
        this.shortDesc = shortDesc;
        this.longDesc = longDesc;
        this.feature = feature;
        this.url = url;
        this.id = id;
    }

    @Override
    public void run() {
        service.showNotification(iconUrl, title, shortDesc, longDesc, feature, url, id);
    }
}
