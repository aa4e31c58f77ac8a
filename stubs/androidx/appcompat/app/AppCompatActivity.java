// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity whose support action bar
// is the framework's own bar.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
