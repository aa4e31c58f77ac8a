package projector.projector.projector;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Date and time to the millisecond, used to make saved file names unique, for example
     * "20261212_101500123".
     */
    public static String getTimestamp() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Two calls in
        // the same millisecond return the same string.
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
