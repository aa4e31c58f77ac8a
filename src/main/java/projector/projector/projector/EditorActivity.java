/*
 * Runs the photo editing screen. It places the shared starting photo from ProjectorApp into a
 * PhotoSorterView under a frame overlay, and lets the user swap the frame, add another photo, open
 * text editing or save. An added photo passes through a fixed chain: permission request, system
 * picker, uCrop, then loadScaledBitmap, before it reaches the photo view. The frame choice lives
 * in ProjectorApp.selectedFrame and ProjectorApp.frameBitmap, and applyFrameSize turns it into the
 * static frameWidth and frameHeight that both addPhoto calls receive. Saving snapshots the
 * composed layout into ProjectorApp.previewBitmap, writes it as a JPEG under the app's external
 * storage folder, then opens the share screen and hands the file to the media scanner.
 */
package projector.projector.projector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import common.base.app.prefs.PrefManager;
import projector.projector.projector.adapter.FrameAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class EditorActivity extends Activity {

    /**
     * Set to this in initViews and passed to AdHelper.requestConsent; because it is static, it
     * holds the most recently created editor.
     */
    public static Activity mainActivity;
    InterstitialAd interstitialAd;
    AdRequest adRequest;


    private int displayWidth;
    Display display;
    RelativeLayout lastLayout;
    /**
     * Public and static, and replaced on every initViews, so it always points at the newest
     * editor's photo view.
     */
    public static PhotoSorterView photoView;
    Typeface typeface;
    int pixelWidth;
    int pixelHeight;
    File cropFolder;
    /**
     * These request codes route the permission result and the picker result back to their
     * handlers. They must differ from UCrop.REQUEST_CROP, because onActivityResult dispatches on
     * the request code alone.
     */
    private static final int REQUEST_PERMISSION_PICK_IMAGE = 786;
    private static final int REQUEST_PICK_IMAGE = 105;

    /**
     * Names which slot a cropped image fills. handleCropResult adds the photo only when the value
     * is 2, and the add button sets 2 before every pick.
     */
    public static int cropTarget = 2;
    public static ImageView addImageView;

    RelativeLayout framesLayout;
    ImageView framesButton;
    RelativeLayout textLayout;
    ImageView textButton;
    RelativeLayout saveLayout;
    ImageView saveButton;
    ImageView frameImage;

    int frameIndex;
    /**
     * The placement box for the current frame, in pixels, written only by applyFrameSize; both
     * values start at 0 until it first runs.
     */
    public static float frameWidth;
    public static float frameHeight;

    Dialog framesDialog;
    GridView framesGrid;
    FrameAdapter framesAdapter;
    Button framesCancelButton;
    TextView framesHeader;

    Button yesButton;
    Button noButton;
    TextView dialogHeaderView;
    TextView dialogMessageView;
    Dialog saveDialog;
    String headerText;
    String messageText;
    String saveDirectory;
    /**
     * Name of the most recently saved JPEG, rebuilt by each saveImage call.
     */
    public static String outputFileName;
    String savedFilePath;

    private static final String TAG = "Tag";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // uCrop reports a failed crop in resultCode; a cancelled pick or crop returns silently.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        // A finished crop is dispatched here, while a finished pick (below) starts the crop. One
        // add therefore produces two results in turn: REQUEST_PICK_IMAGE first, then
        // UCrop.REQUEST_CROP.
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                handleCropResult(data);
                break;
        }

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A result without a data Uri has nothing to crop, so the user is told instead.
                if (data.getData() != null) {
                    startCrop(data.getData());
                } else {
                    Toast.makeText(EditorActivity.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private void startCrop(Uri uri) {
        // Because the name is fixed, every crop overwrites the previous output in cropFolder;
        // earlier crops survive only as bitmaps in memory.
        String destinationFileName = "SampleCropImage.jpg";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(cropFolder, destinationFileName)));
        // uCrop returns to onActivityResult with UCrop.REQUEST_CROP, or with UCrop.RESULT_ERROR as
        // the result code on failure.
        uCrop.start(EditorActivity.this);
    }

    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            // The destination was built with Uri.fromFile, so getPath gives a local file path that
            // can be opened directly.
            Bitmap bitmap = loadScaledBitmap(resultUri.getPath());
            if (bitmap == null) {
                Toast.makeText(EditorActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                return;
            }
            // Both shared bitmaps are pointed at the new photo. The box passed to addPhoto is the
            // one last set by applyFrameSize, so the frame chosen earlier governs where the photo
            // is placed.
            if (cropTarget == 2) {
                ProjectorApp.resultBitmap = bitmap;
                photoView.addPhoto(ProjectorApp.resultBitmap, pixelWidth, pixelHeight, frameWidth, frameHeight);
                ProjectorApp.sourceBitmap = ProjectorApp.resultBitmap;
            }
            // Re-reads selectedFrame and re-shows ProjectorApp.frameBitmap; it runs whether or not
            // the photo was added.
            applyFrameSize();
        } else {
            Toast.makeText(EditorActivity.this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes an image file so that it fits a square of displayWidth on each side and keeps its
     * aspect ratio. A first pass reads only the bounds, a second decodes with a sample size found
     * by integer division, and a final scale fits the result exactly. Example with displayWidth
     * 1080 and a 2400 by 1800 file: the sample size is max(2, 1) = 2, giving 1200 by 900, and the
     * CENTER fit then scales by min(0.9, 1.2) = 0.9 to 1080 by 810.
     */
    private Bitmap loadScaledBitmap(String imagePath) {
        Bitmap bitmap = null;
        try {
            InputStream is = new FileInputStream(imagePath);
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated; the stream is therefore read once here and opened again for the real
            // decode.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, bitmapOptions);
            is.close();
            int imageHeight = bitmapOptions.outHeight;
            int imageWidth = bitmapOptions.outWidth;

            InputStream sampleStream = new FileInputStream(imagePath);
            BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            // This is integer division, so an image no wider or taller than the screen width gives
            // 0, which the decoder treats the same as 1, meaning no subsampling.
            int scale = Math.max(imageWidth / displayWidth, imageHeight / displayWidth);
            sampleOptions.inSampleSize = scale;
            Bitmap sampledBitmap = BitmapFactory.decodeStream(sampleStream, null, sampleOptions);
            sampleStream.close();

            Matrix m = new Matrix();
            RectF inRect = new RectF(0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight());
            RectF outRect = new RectF(0, 0, displayWidth, displayWidth);
            m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            // For a CENTER fit, values[0] and values[4] are the x and y scale and are equal, so
            // the aspect ratio is kept; the translation part of the matrix is ignored.
            m.getValues(values);

            // The fit scale can exceed 1, so a small image is enlarged here: a 540 by 540 crop
            // becomes 1080 by 1080.
            bitmap = Bitmap.createScaledBitmap(sampledBitmap, (int) (sampledBitmap.getWidth() * values[0]), (int) (sampledBitmap.getHeight() * values[4]), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, including an unreadable file or a null decode, yields null, which
        // handleCropResult reports instead of adding.
        return bitmap;
    }

    /**
     * Shows uCrop's own error message when one is attached and a generic toast otherwise.
     * onActivityResult then returns, because RESULT_ERROR is not RESULT_OK.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(EditorActivity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(EditorActivity.this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the screen: it measures the display, sizes the stacked layers to it, prepares the
     * storage folders, shows the starting photo and wires the toolbar. The order matters. The
     * views must be found before applyFrameSize touches frameImage, and applyFrameSize must run
     * before addPhoto so the photo receives the current frame's box.
     */
    private void initViews() {
        setContentView(R.layout.activity_editor_page);
        display = getWindowManager().getDefaultDisplay();
        // displayWidth is the divisor in loadScaledBitmap, so it has to be set before any crop
        // result can arrive.
        displayWidth = display.getWidth();
        mainActivity = this;
        typeface = Typeface.createFromAsset(getAssets(), ProjectorApp.fontFileName);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // pixelWidth and pixelHeight are the base that applyFrameSize divides to get the frame
        // box.
        pixelWidth = metrics.widthPixels;
        pixelHeight = metrics.heightPixels;

        lastLayout = findViewById(R.id.editor_img_last);
        photoView = findViewById(R.id.editor_img_main);
        frameImage = findViewById(R.id.editor_img_frame);
        // The base layout, the photo view and the frame overlay are each sized to the full
        // display, so the frame lines up over the photo and the captured layout spans the screen.
        // The params are changed during onCreate, before the first layout pass.
        ViewGroup.LayoutParams lastLayoutParams = lastLayout.getLayoutParams();
        lastLayoutParams.width = display.getWidth();
        lastLayoutParams.height = display.getHeight();
        ViewGroup.LayoutParams photoViewParams = photoView.getLayoutParams();
        photoViewParams.width = display.getWidth();
        photoViewParams.height = display.getHeight();
        ViewGroup.LayoutParams frameImageParams = frameImage.getLayoutParams();
        frameImageParams.width = display.getWidth();
        frameImageParams.height = display.getHeight();

        addImageView = findViewById(R.id.editor_img_add_2);

        framesLayout = findViewById(R.id.editor_rel_frames_layout);
        framesButton = findViewById(R.id.editor_rel_frames);
        textLayout = findViewById(R.id.editor_rel_text_layout);
        textButton = findViewById(R.id.editor_rel_text);
        saveLayout = findViewById(R.id.editor_rel_save_layout);
        saveButton = findViewById(R.id.editor_rel_save);

        // The app folder on external storage is created up front; saveImage creates it again if it
        // has gone missing.
        String newFolder = "/" + getResources().getString(R.string.app_name);
        String extStorageDirectory = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        File myNewFolder = new File(extStorageDirectory + newFolder);
        if (!myNewFolder.exists()) {
            myNewFolder.mkdirs();
        }
        createCropFolder();
        applyFrameSize();
        // The photo chosen before this screen becomes both the current result bitmap and the
        // source bitmap.
        ProjectorApp.resultBitmap = ProjectorApp.photoBitmap;
        photoView.addPhoto(ProjectorApp.resultBitmap, pixelWidth, pixelHeight, frameWidth, frameHeight);
        ProjectorApp.sourceBitmap = ProjectorApp.resultBitmap;

        // Each tool has a layout and an icon, and both are wired to the same action, so either tap
        // target works.
        framesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFramesDialog();
            }
        });
        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFramesDialog();
            }
        });
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTextEditor();
            }
        });
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTextEditor();
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveDialog();
            }
        });
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the pick so that handleCropResult adds the cropped image to the photo
                // view.
                cropTarget = 2;
                requestPickPermission();
            }
        });
    }

    /**
     * A dot-prefixed subfolder of the app folder that receives uCrop's output; it must exist
     * before startCrop builds the destination Uri.
     */
    private void createCropFolder() {
        final String externalDir = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/.Crop Folder";
        cropFolder = new File(externalDir);
        if (!cropFolder.exists()) {
            cropFolder.mkdirs();
        }
    }

    /**
     * Snapshots the layout first, so ProjectorApp.previewBitmap holds the current composition when
     * TextActivity starts.
     */
    protected void openTextEditor() {
        captureLayout();
        Intent i = new Intent(
                EditorActivity.this, TextActivity.class
        );
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exitEditor();
    }

    private void exitEditor() {
        finish();
    }

    /**
     * On API 23 and later, the picker opens only from onRequestPermissionsResult once storage
     * access is granted, and a denial ends the flow silently. Earlier versions grant permissions
     * at install time, so the picker opens directly.
     */
    private void requestPickPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_PICK_IMAGE);
        } else {
            pickImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_PICK_IMAGE) {
            // An empty grantResults array means the request was interrupted, and it is treated
            // like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        }
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser offers any openable image, and its result comes back under
        // REQUEST_PICK_IMAGE.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_picture)), REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the picker, crop, text and share
        // screens, so a new interstitial is built each time ads are allowed.
        showAds();
    }

    private void showAds() {
        // Ads are skipped when REMOVE_ADS is set or there is no network. A user flagged EEA_USER
        // without ADS_CONSENT_SET goes to the consent flow instead of loading an ad.
        if (!PrefManager.getInstance().getBoolean("REMOVE_ADS")) {
            if (AdHelper.isNetworkAvailable(this)) {
                if (PrefManager.getInstance().getBoolean("EEA_USER") && !PrefManager.getInstance().getBoolean("ADS_CONSENT_SET")) {
                    AdHelper.requestConsent(this, mainActivity);
                } else {
                    loadAd();
                }
            }
        }
    }

    private void loadAd() {
        try {
            // The npa and rdp extras ask for non-personalized ads with restricted data processing.
            if (PrefManager.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                extras.putInt("rdp", 1);
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
                adRequest = builder.build();
            } else {
                AdRequest.Builder builder = new AdRequest.Builder();
                adRequest = builder.build();
            }
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdUnitIds.interstitialUnitId);
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd has been called. Its a() override is the only
            // place besides the Save dialog that calls saveImage.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void a() {
                    super.a();
                    saveImage();
                }

                @Override
                public void d() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the selected frame index to a placement box expressed as fractions of the screen size,
     * then re-shows the stored frame bitmap. On a 1080 by 1920 screen, frame 2 gives 1080/3 = 360
     * wide and 1920/3.8 ≈ 505.3 high, and frame 4 gives 540 by 1280. An index outside 0 to 19
     * matches no case and leaves the previous sizes in place.
     */
    private void applyFrameSize() {
        frameIndex = ProjectorApp.selectedFrame;
        switch (frameIndex) {
            case 0:
                frameWidth = (pixelWidth / 3.0f);
                frameHeight = (pixelHeight / 3.0f);
                break;
            case 1:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.0f);
                break;
            case 2:
                frameWidth = (pixelWidth / 3.0f);
                frameHeight = (pixelHeight / 3.8f);
                break;
            case 3:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.0f);
                break;
            case 4:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 5:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 6:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 7:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 8:
                frameWidth = (pixelWidth / 1.9f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 9:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 10:
                frameWidth = (pixelWidth / 2.5f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 11:
                frameWidth = (pixelWidth / 1.8f);
                frameHeight = (pixelHeight / 3.5f);
                break;
            case 12:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 13:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 14:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.0f);
                break;
            case 15:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.0f);
                break;
            case 16:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.0f);
                break;
            case 17:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.5f);
                break;
            case 18:
                frameWidth = (pixelWidth / 1.5f);
                frameHeight = (pixelHeight / 1.5f);
                break;
            case 19:
                frameWidth = (pixelWidth / 2.0f);
                frameHeight = (pixelHeight / 2.0f);
                break;
        }
        // A null frame bitmap leaves whatever the overlay already shows.
        if (ProjectorApp.frameBitmap != null) {
            frameImage.setImageBitmap(ProjectorApp.frameBitmap);
        }
    }

    /**
     * Builds a new dialog on each call that lists ProjectorApp.frameItems. A tap stores the
     * position as selectedFrame, loads the matching drawable, reapplies the frame size and closes
     * the dialog.
     */
    @SuppressLint("SetTextI18n")
    public void showFramesDialog() {
        framesDialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        framesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        framesDialog.setContentView(R.layout.select_frame);
        framesGrid = framesDialog.findViewById(R.id.dialog_frames_grid);
        framesCancelButton = framesDialog.findViewById(R.id.dialog_frames_btn_cancel);
        framesHeader = framesDialog.findViewById(R.id.dialog_frames_txt_header);

        framesCancelButton.setTypeface(typeface);
        framesHeader.setTypeface(typeface);
        framesHeader.setText("Frames");

        // With no frame items, the grid gets no adapter and the dialog opens empty.
        if (ProjectorApp.frameItems.size() > 0) {
            framesAdapter = new FrameAdapter(EditorActivity.this, ProjectorApp.frameItems);
            framesGrid.setAdapter(framesAdapter);
        }

        framesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ProjectorApp.selectedFrame = position;
                // Drawables are numbered from 1, so grid position 0 loads framePrefix followed by
                // "1".
                String imageName = ProjectorApp.framePrefix + (position + 1);
                int imageResource = getResources().getIdentifier(imageName, "drawable", getPackageName());
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(), imageResource);
                // The shared frameBitmap is overwritten even when decoding returns null; in that
                // case the overlay keeps showing the older frame.
                ProjectorApp.frameBitmap = frameBitmap;
                if (frameBitmap != null) {
                    frameImage.setImageBitmap(frameBitmap);
                }
                applyFrameSize();
                framesDialog.dismiss();
            }
        });

        framesCancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                framesDialog.dismiss();
            }
        });
        framesDialog.show();
    }

    /**
     * Asks for confirmation before saving. Yes snapshots the layout, then either hands over to the
     * interstitial path or saves at once.
     */
    public void showSaveDialog() {
        saveDialog = new Dialog(EditorActivity.this, R.style.TransparentBackground);
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        saveDialog.setContentView(R.layout.activity_text_co_clear);
        yesButton = saveDialog.findViewById(R.id.dialog_clear_btn_yes);
        noButton = saveDialog.findViewById(R.id.dialog_clear_btn_no);
        dialogHeaderView = saveDialog.findViewById(R.id.dialog_clear_txt_header);
        dialogMessageView = saveDialog.findViewById(R.id.dialog_clear_txt_message);
        yesButton.setTypeface(typeface);
        noButton.setTypeface(typeface);
        dialogHeaderView.setTypeface(typeface);
        dialogMessageView.setTypeface(typeface);
        headerText = "Save";
        messageText = "Would you like to save your work?";
        dialogHeaderView.setText(headerText);
        dialogMessageView.setText(messageText);
        yesButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The snapshot must come before either branch, because saveImage writes
                // ProjectorApp.previewBitmap and does not capture the layout itself.
                captureLayout();
                // When an interstitial exists and its b() returns true, c() is called and saving
                // is left to the listener's a() override set in loadAd; otherwise the image is
                // saved immediately.
                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();
                } else {
                    saveImage();
                }
                saveDialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                saveDialog.dismiss();
            }
        });
        saveDialog.show();
    }

    /**
     * Turning the drawing cache off discards any old cache, so re-enabling and rebuilding it
     * yields a bitmap of the layout as it looks now. previewBitmap and shareBitmap receive the
     * same cache bitmap, and when lastLayout is unset both keep their earlier values.
     */
    protected void captureLayout() {

        if (lastLayout != null) {
            lastLayout.buildDrawingCache(false);
            lastLayout.setDrawingCacheEnabled(false);
            lastLayout.setDrawingCacheEnabled(true);
            lastLayout.buildDrawingCache(true);

            ProjectorApp.previewBitmap = lastLayout.getDrawingCache();
            ProjectorApp.shareBitmap = lastLayout.getDrawingCache();

        }
    }

    protected void saveImage() {
        try {
            Bitmap bitmap = ProjectorApp.previewBitmap;
            String uniqueId = AppUtils.getTimestamp();
            // The name is the trimmed prefix, an underscore, the timestamp and the trimmed
            // extension.
            outputFileName = ProjectorApp.photoFilePrefix.trim() + "_" + uniqueId + ProjectorApp.photoFileExtension.trim();
            String newFolder = "/" + getResources().getString(R.string.app_name);
            String extStorageDirectory = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            saveDirectory = extStorageDirectory + newFolder;
            File myNewFolder = new File(saveDirectory);
            if (!myNewFolder.exists()) {
                myNewFolder.mkdirs();
            }
            File file = new File(myNewFolder, outputFileName);
            savedFilePath = file.toString();
            // photoPath is set before the write, so it already names the file even if the write
            // then fails.
            ProjectorApp.photoPath = savedFilePath.trim();
            OutputStream outStream = new FileOutputStream(file);
            // Written at maximum JPEG quality; a null previewBitmap throws here, and the catch
            // tells the user that the save failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            AppUtils.showToast(EditorActivity.this, "Image Saved successfully to SD Card...");
            // These steps run only after a successful write: the share screen opens and the file
            // goes to the media scanner so that it appears in media listings.
            openShareDone();
            scanFile(file);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToast(EditorActivity.this, "Image could not be saved.");
        }
    }

    /**
     * Captures the layout again and points shareBitmap at the same bitmap as previewBitmap before
     * ShareDoneActivity starts.
     */
    private void openShareDone() {
        captureLayout();
        ProjectorApp.shareBitmap = ProjectorApp.previewBitmap;
        Intent i = new Intent(EditorActivity.this, ShareDoneActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // These static items belong to this screen's photo view, and through it to this activity.
        ProjectorApp.editorPhoto = null;
        ProjectorApp.otherPhoto = null;
        super.onDestroy();
    }

    /**
     * Adds the saved file to the media store, with a null MIME type so the type is inferred from
     * the file; the empty callback means the scan result is never checked.
     */
    private void scanFile(File file) {
        MediaScannerConnection
                .scanFile(getApplicationContext(),
                        new String[]{file.toString()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
    }

}
