// Stand-in for the Android support library's AlertDialog, which no registry here serves. Only the
// licences dialog's appcompat path uses it, and the app does not take that path; the JVM loads the
// class when it verifies the licences dialog.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context);
    }
}
