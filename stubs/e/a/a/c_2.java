// Stand-in for the licences dialog library, with the members as the app calls them:
// new c_2.d_2(context).a(rawResId).a() builds it, b() shows the text of the raw resource.
package e.a.a;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Scanner;

public class c_2 {

    private final AlertDialog dialog;

    private c_2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void b() {
        dialog.show();
    }

    public static class d_2 {
        private final Context context;
        private int rawResId;

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 a(int rawResId) {
            this.rawResId = rawResId;
            return this;
        }

        public c_2 a() {
            Scanner scanner = new Scanner(context.getResources().openRawResource(rawResId), "UTF-8");
            String text = scanner.useDelimiter("\\A").next();
            scanner.close();
            return new c_2(new AlertDialog.Builder(context).setTitle("Licences").setMessage(text)
                    .setPositiveButton(android.R.string.ok, null).create());
        }
    }
}
