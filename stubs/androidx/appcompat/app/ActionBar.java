// Stand-in for androidx.appcompat's ActionBar, with the members as the app calls them:
// d(boolean) shows the up button, a(CharSequence) sets the title, both on the framework's bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void d(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
