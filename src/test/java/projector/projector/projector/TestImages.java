/*
 * Writes a solid green PNG of the requested size under the given name in the context's cache
 * folder and returns the file, so tests can hand out real, decodable image URIs whose size
 * identifies them.
 */
package projector.projector.projector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image files for the tests. */
class TestImages {

    static File png(Context context, String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
