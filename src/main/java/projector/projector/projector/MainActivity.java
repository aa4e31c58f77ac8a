/*
 * Start screen. The pick button asks any app for an image through ACTION_GET_CONTENT, and the
 * result is decoded into the static ProjectorApp.photoBitmap that the frame picker reads; the
 * other buttons open the saved work and the settings.
 */
package projector.projector.projector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: pick a photo to frame, open the saved work, open the settings.
 */
public class MainActivity extends Activity {

    /**
     * The request code that onActivityResult matches; results for any other code are ignored.
     */
    private static final int REQUEST_PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Refreshes the EEA flag from the current locale each time this screen is created.
        AdHelper.storeEeaUser(this);

        findViewById(R.id.main_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
            }
        });
        findViewById(R.id.main_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AlbumeFolderActivity.class));
            }
        });
        findViewById(R.id.main_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AppSettings.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a result without a URI returns here and leaves
        // photoBitmap as it was.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null for data it cannot decode, and the check below turns that
            // into a toast.
            ProjectorApp.photoBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            ProjectorApp.photoBitmap = null;
        }
        // Only a decoded bitmap moves on to the frame picker.
        if (ProjectorApp.photoBitmap != null) {
            startActivity(new Intent(this, SelectFrActivity.class));
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
        }
    }
}
