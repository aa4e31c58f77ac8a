/*
 * Lets the user place text stickers over the preview image in ProjectorApp.previewBitmap, style
 * them, and save the result as a JPEG before moving on to ShareDoneActivity. onCreate wires every
 * control in initViews, and onResume decides whether to load an interstitial ad. The size, font,
 * shadow and color controls all act on one shared selection, activeTextView, which is null until
 * addText runs and is cleared when that sticker is deleted. Saving runs in a fixed order:
 * showSaveDialog, then captureCanvas fills ProjectorApp.shareBitmap, saveImage writes it to a
 * file, and showAdThenShare leads on to the share screen.
 */
package projector.projector.projector;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import common.base.app.prefs.PrefManager;
import projector.projector.projector.adapter.FontListAdapter;
import projector.projector.projector.model.FontItem;
import projector.projector.projector.sticker.StickerView;
import projector.projector.projector.sticker.TextEditDialog;
import projector.projector.projector.sticker.TextStickerView;

public class TextActivity extends AppCompatActivity
{
    /**
     * One FontItem per font file, rebuilt by loadFontList; list row i holds font file number i +
     * 1.
     */
    private ArrayList<FontItem> fontItems = new ArrayList<>();
    String dialogHeaderText;
    String dialogMessageText;
    RelativeLayout fontStyleCloseLayout;
    ImageView fontStyleCloseButton;
    ListView fontStyleList;
    /**
     * In this code it is only read, to take it out of edit mode before another sticker is made
     * active.
     */
    private StickerView editedSticker;
    RelativeLayout fontSizeCloseLayout;
    RelativeLayout shadowCloseLayout;
    /**
     * The last entry is the sticker most recently brought to front; addText and onDelete keep the
     * list matching canvasLayout's sticker children.
     */
    private ArrayList<View> stickerViews = new ArrayList<>();
    ImageView textStyleButton;
    ImageView shadowCloseButton;
    RelativeLayout shadowLayout;
    String saveDirectory;
    TextView dialogHeader;
    TextView dialogMessage;
    RelativeLayout addTextLayout;
    RelativeLayout actionBar;
    InterstitialAd interstitialAd;
    ImageView textShadowButton;
    RelativeLayout colorLayout;
    SeekBar shadowYSeekBar;
    RelativeLayout canvasLayout;
    Dialog saveDialog;
    Button yesButton;
    RelativeLayout styleLayout;
    /**
     * Public static, so the name of the last saved file outlives this instance and can be read
     * without one; saveImage sets it before writing.
     */
    public static String outputFileName;
    FontItem currentFontItem;
    TextStickerView activeTextView;
    ImageView textColorButton;
    String savedFilePath;
    /**
     * Set to this activity in initViews and passed to AdHelper.requestConsent.
     */
    public static Activity currentActivity;
    SeekBar shadowRadiusSeekBar;
    AdRequest adRequest;
    SeekBar fontSizeSeekBar;
    LinearLayout editBar;
    Typeface typeface;
    RelativeLayout sizeLayout;
    TextEditDialog textEditDialog;
    RelativeLayout sizeOptionsPanel;
    /**
     * Last color accepted in the picker; it starts white, the same color addText gives a new
     * sticker, and the picker opens on it.
     */
    int selectedColor = Color.WHITE;
    ImageView textSizeButton;
    SeekBar shadowXSeekBar;
    Button noButton;
    ImageView addTextButton;
    RelativeLayout styleOptionsPanel;
    ImageView frameImage;
    RelativeLayout shadowOptionsPanel;
    ImageView saveButton;
    ImageView fontSizeCloseButton;

    /**
     * Asks the media scanner to index the saved JPEG so it is listed with other media; the
     * completion callback is empty, so the result is not checked.
     */
    private void notifyMediaScanner(File file)
    {
        MediaScannerConnection.scanFile(this.getApplicationContext(), new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
        {
            @Override
            public void onScanCompleted(final String path, final Uri uri) {
            }
        });
    }

    /**
     * Keeps at most one sticker in edit mode: both earlier candidates leave edit mode before
     * textView becomes activeTextView. textView must not be null, since setInEdit is called on it.
     */
    private void selectTextView(final TextStickerView textView)
    {
        if (this.editedSticker != null)
        {
            this.editedSticker.setInEdit(false);
        }
        if (this.activeTextView != null)
        {
            this.activeTextView.setInEdit(false);
        }
        this.activeTextView = textView;
        textView.setInEdit(true);
    }

    /**
     * Runs on every onResume. Nothing loads when REMOVE_ADS is set or there is no network; an EEA
     * user whose consent is not yet recorded goes to AdHelper.requestConsent instead; only
     * otherwise is an interstitial requested. When nothing loads on the first resume,
     * interstitialAd stays null and saving goes straight to the share screen.
     */
    private void loadAdsIfAllowed()
    {
        if (PrefManager.getInstance().getBoolean("REMOVE_ADS") || !AdHelper.isNetworkAvailable(this)) {
            return;
        }

        if (PrefManager.getInstance().getBoolean("EEA_USER") && !PrefManager.getInstance().getBoolean("ADS_CONSENT_SET"))
        {
            AdHelper.requestConsent(this, TextActivity.currentActivity);
        }
        else
        {
            loadInterstitialAd();
        }
    }

    /**
     * The back key only opens the save dialog; since onBackPressed does not call super, back never
     * closes this screen by itself, and No just dismisses the dialog.
     */
    private void handleBackPress()
    {
        showSaveDialog();
    }


    private void loadInterstitialAd()
    {
        try
        {
            // The bundle is built every time but attached to the request only when
            // SHOW_NON_PERSONALIZE_ADS is set; otherwise a plain request is sent.
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            bundle.putInt("rdp", 1);
            if (PrefManager.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS"))
            {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
                adRequest = adRequestBuilder.build();
            }
            else
            {
                adRequest = new AdRequest.Builder().build();
            }
            // Each pass creates a fresh InterstitialAd in place of the old one. Exceptions are
            // printed and swallowed, so a failed setup leaves the screen working without an ad.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdUnitIds.interstitialUnitId);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener()
            {
                // The a override is the only listener method that acts: after its super call it
                // opens the share screen. onAdFailedToLoad and d are empty, so a failed load shows
                // the user nothing.
                @Override
                public void a()
                {
                    super.a();
                    TextActivity.this.openShareScreen();
                }
                @Override
                public void onAdFailedToLoad(int errorCode)
                {

                }
                @Override
                public void d()
                {

                }


            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts ShareDoneActivity without finishing this one, so this screen stays on the back stack
     * beneath it.
     */
    private void openShareScreen()
    {
        this.startActivity(new Intent(this, ShareDoneActivity.class));
    }

    /**
     * The picker opens on the last chosen color, which starts at white. Ok applies the color
     * to activeTextView, so callers must check that activeTextView is not null first, as the color
     * buttons do.
     */
    private void showColorPicker()
    {
        c.c.a.k.b_2 colorPickerDialogBuilder = c.c.a.k.b_2.a(this);
        colorPickerDialogBuilder.a("Select Color");
        colorPickerDialogBuilder.b(this.selectedColor);
        colorPickerDialogBuilder.a(c.c.a.c_2.c_3.FLOWER);
        colorPickerDialogBuilder.a(15);
        colorPickerDialogBuilder.a("Ok", new c.c.a.k.a_2()
        {
            @Override
            public void a(final DialogInterface dialogInterface, final int color, final Integer[] allColors)
            {
                // Ok writes the color to the sticker and remembers it, so the next picker, even
                // for another sticker, opens on that color; Cancel changes nothing.
                TextActivity.this.activeTextView.setTextColor(color);
                TextActivity.this.selectedColor = color;
            }
        });
        colorPickerDialogBuilder.a("Cancel", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
            }
        });
        colorPickerDialogBuilder.a().show();
    }

    private void initViews()
    {

        // setContentView must come first, since every findViewById below reads this layout.
        this.setContentView(R.layout.activity_textv_editor_page);
        currentActivity = this;
        // In this code the typeface is used only for the save dialog's texts and buttons.
        typeface = Typeface.createFromAsset(getAssets(), ProjectorApp.fontFileName);
        saveButton = this.findViewById(R.id.saveee);
        editBar = this.findViewById(R.id.edittext_edit);
        addTextButton = this.findViewById(R.id.add_text);
        textSizeButton = this.findViewById(R.id.edit_textsize);
        textStyleButton = this.findViewById(R.id.edit_textstyle);
        textShadowButton = this.findViewById(R.id.edit_textshadow);
        textColorButton = this.findViewById(R.id.edit_textcolor);
        this.actionBar = this.findViewById(R.id.actionbar);
        // Raised above its siblings so the canvas and stickers are drawn beneath the top bar.
        this.actionBar.bringToFront();
        this.canvasLayout = this.findViewById(R.id.edittext_image_layout);
        this.frameImage = this.findViewById(R.id.edittext_img_frame1);
        this.saveButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.showSaveDialog();
            }
        });
        this.addTextLayout = this.findViewById(R.id.edittext_rel_add);
        this.sizeLayout = this.findViewById(R.id.edittext_rel_size);
        this.styleLayout = this.findViewById(R.id.edittext_rel_style);
        this.shadowLayout = this.findViewById(R.id.edittext_rel_shadow);
        this.colorLayout = this.findViewById(R.id.edittext_rel_color);
        this.sizeOptionsPanel = this.findViewById(R.id.edittext_inner_rel_size);
        this.styleOptionsPanel = this.findViewById(R.id.edittext_inner_rel_style);
        this.shadowOptionsPanel = this.findViewById(R.id.edittext_inner_rel_shadow);
        // Without a preview bitmap the frame keeps whatever the layout gives it.
        if(ProjectorApp.previewBitmap!=null)
        {
            frameImage.setImageBitmap(ProjectorApp.previewBitmap);
        }
        this.textEditDialog = new TextEditDialog(this);
        this.textEditDialog.setTextChangeListener(new TextEditDialog.TextChangeListener()
        {
            // The dialog hands back the sticker passed to edit in onEdit, so the cast holds for
            // views that come by that path.
            @Override
            public void onTextChanged(View dialogView, String newText)
            {
                ((TextStickerView) dialogView).setText(newText);
            }
        });
        this.fontStyleCloseLayout = this.findViewById(R.id.font_style_rel_close);
        this.fontStyleCloseButton = this.findViewById(R.id.font_style_rel_closeeee);
        this.fontStyleList = findViewById(R.id.font_style_list);
        // Must follow the lookup of fontStyleList, because loadFontList sets that list's adapter.
        this.loadFontList();
        this.fontStyleList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // Without a sticker, a font tap only shows a hint and the list stays open.
                if (TextActivity.this.activeTextView != null)
                 {
                    // The path is the file that row position was loaded from: fontDirectory,
                    // fontPrefix, position + 1 and fontExtension, as loadFontList builds it (row 0 is
                    // named "Default").
                    final String fontPath = ProjectorApp.fontDirectory.trim() + ProjectorApp.fontPrefix.trim() + (position + 1) + ProjectorApp.fontExtension.trim();
                    TextActivity.this.activeTextView.setTextTypeface(fontPath);
                }
                else
                {
                    AppUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });
        this.fontStyleCloseLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                styleOptionsPanel.setVisibility(View.GONE);
            }
        });
        this.fontStyleCloseButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                styleOptionsPanel.setVisibility(View.GONE);
            }
        });
        this.fontSizeCloseLayout = findViewById(R.id.font_size_rel_close);
        this.fontSizeCloseButton = findViewById(R.id.font_size_rel_closeeee);
        this.fontSizeSeekBar = findViewById(R.id.font_size_seek_size);
        // The bar starts at 60 before its listener is attached, so that start value changes no
        // sticker. Values below 20 are dropped: dragging from 60 down to 15 leaves the sticker at
        // the last reported value of 20 or more.
        this.fontSizeSeekBar.setProgress(60);
        this.fontSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(final SeekBar seekBar, final int fontSize, final boolean fromUser) {
                if (fontSize >= 20 && TextActivity.this.activeTextView != null) {
                    TextActivity.this.activeTextView.setFontSize(fontSize);
                }
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            // Moving the bar with no sticker changes nothing, so the hint appears once the drag
            // ends.
            public void onStopTrackingTouch(final SeekBar seekBar) {
                if (TextActivity.this.activeTextView == null) {
                    AppUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });
        this.fontSizeCloseLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                sizeOptionsPanel.setVisibility(View.GONE);
            }
        });
        this.fontSizeCloseButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                sizeOptionsPanel.setVisibility(View.GONE);
            }
        });
        this.shadowCloseLayout = findViewById(R.id.font_shadow_rel_close);
        this.shadowCloseButton = findViewById(R.id.font_shadow_rel_closeeee);
        this.shadowRadiusSeekBar = findViewById(R.id.font_shadow_seekRadius);
        this.shadowXSeekBar = findViewById(R.id.font_shadow_seekX);
        this.shadowYSeekBar = findViewById(R.id.font_shadow_seekY);
        // Set before the listeners below are attached, so these start values reach no sticker;
        // each later change, including 0, goes to activeTextView as is.
        this.shadowRadiusSeekBar.setProgress(1);
        this.shadowXSeekBar.setProgress(1);
        this.shadowYSeekBar.setProgress(1);
        this.shadowRadiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(final SeekBar seekBar, final int shadowRadius, final boolean fromUser) {
                if (TextActivity.this.activeTextView != null) {
                    TextActivity.this.activeTextView.setShadowRadius(shadowRadius);
                }
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
                if (TextActivity.this.activeTextView == null) {
                    AppUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });
        this.shadowXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(final SeekBar seekBar, final int shadowX, final boolean fromUser) {
                if (TextActivity.this.activeTextView != null) {
                    TextActivity.this.activeTextView.setShadowX(shadowX);
                }
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
                if (TextActivity.this.activeTextView == null) {
                    AppUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });
        this.shadowYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            public void onProgressChanged(final SeekBar seekBar, final int shadowY, final boolean fromUser) {
                if (TextActivity.this.activeTextView != null) {
                    TextActivity.this.activeTextView.setShadowY(shadowY);
                }
            }

            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            public void onStopTrackingTouch(final SeekBar seekBar) {
                if (TextActivity.this.activeTextView == null) {
                    AppUtils.showToast(TextActivity.this, "Please add text first...");
                }
            }
        });
        this.shadowCloseLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                shadowOptionsPanel.setVisibility(View.GONE);
            }
        });
        this.shadowCloseButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                shadowOptionsPanel.setVisibility(View.GONE);
            }
        });
        // Each action has two touch targets, a layout and its icon, wired to the same method so
        // that either one works.
        this.addTextLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.addText();
            }
        });
        this.addTextButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.addText();
            }
        });
        this.sizeLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.toggleSizePanel();
            }
        });
        this.textSizeButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.toggleSizePanel();
            }
        });
        this.styleLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.toggleStylePanel();
            }
        });
        this.textStyleButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.toggleStylePanel();
            }
        });
        this.shadowLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.toggleShadowPanel();
            }
        });
        this.textShadowButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                TextActivity.this.toggleShadowPanel();
            }
        });
        this.colorLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                // The picker's Ok writes to activeTextView, so the picker opens only once a
                // sticker is active.
                if (TextActivity.this.activeTextView != null)
                {
                    showColorPicker();
                }
                else
                {
                    AppUtils.showToast(TextActivity.this, "Please First click Edit Button ");
                }
            }
        });
        this.textColorButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(final View view)
            {
                if (TextActivity.this.activeTextView != null)
                {
                    showColorPicker();
                }
                else
                {
                    AppUtils.showToast(TextActivity.this, "Please First click Edit Button ");
                }
            }
        });
    }

    /**
     * Builds a new dialog on every call and stores its views in fields, replacing the earlier
     * ones. Yes captures, saves and closes; No only closes.
     */
    public void showSaveDialog() {
        this.saveDialog = new Dialog(this, R.style.TransparentBackground);
        this.saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.saveDialog.setContentView(R.layout.activity_text_co_clear);
        this.yesButton = this.saveDialog.findViewById(R.id.dialog_clear_btn_yes);
        this.noButton = this.saveDialog.findViewById(R.id.dialog_clear_btn_no);
        this.dialogHeader = this.saveDialog.findViewById(R.id.dialog_clear_txt_header);
        this.dialogMessage = this.saveDialog.findViewById(R.id.dialog_clear_txt_message);
        this.yesButton.setTypeface(this.typeface);
        this.noButton.setTypeface(this.typeface);
        this.dialogHeader.setTypeface(this.typeface);
        this.dialogMessage.setTypeface(this.typeface);
        this.dialogHeaderText = "Save";
        this.dialogMessageText = "Would you like to save your work?";
        this.dialogHeader.setText(this.dialogHeaderText);
        this.dialogMessage.setText(this.dialogMessageText);
        this.yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // captureCanvas must run before saveImage, because saveImage reads
                // ProjectorApp.shareBitmap. If that bitmap is null, compress throws and the catch
                // tells the user that the save failed.
                TextActivity.this.captureCanvas();
                TextActivity.this.saveImage();
                TextActivity.this.saveDialog.dismiss();
            }
        });
        this.noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                TextActivity.this.saveDialog.dismiss();
            }
        });
        this.saveDialog.show();
    }

    /**
     * Builds ProjectorApp.maxItems entries, entry i coming from the asset fontDirectory +
     * fontPrefix + i + fontExtension, each part trimmed. Entry 1 is shown as Default and the rest
     * by file name without the directory; with maxItems 3, rows 0 to 2 hold fonts 1 to 3, which
     * matches position + 1 in the click listener. Typeface.createFromAsset throws when a font
     * cannot be made, and nothing here catches it.
     */
    protected void loadFontList() {
        this.fontItems.clear();
        for (int i = 1; i <= ProjectorApp.maxItems; ++i) {
            // currentFontItem serves as the loop's working item, so afterwards it holds the last
            // entry.
            this.currentFontItem = new FontItem();
            if (i == 1) {
                final String fontName = ProjectorApp.fontDirectory.trim() + ProjectorApp.fontPrefix.trim() + i + ProjectorApp.fontExtension.trim();
                this.currentFontItem.typeface = Typeface.createFromAsset(this.getAssets(), fontName);
                this.currentFontItem.name ="Default";
            }
            else {
                final String itemName = ProjectorApp.fontPrefix.trim() + i + ProjectorApp.fontExtension.trim();
                final String fontName = ProjectorApp.fontDirectory.trim() + ProjectorApp.fontPrefix.trim() + i + ProjectorApp.fontExtension.trim();
                this.currentFontItem.typeface = Typeface.createFromAsset(this.getAssets(), fontName);
                this.currentFontItem.name = itemName;
            }
            this.fontItems.add(this.currentFontItem);
        }
        // A new adapter is set on each call, so a repeated call shows the rebuilt list.
        this.fontStyleList.setAdapter(new FontListAdapter(this, R.layout.row_item, this.fontItems));
        // With items not focusable, a tap on a row reaches the item click listener instead of
        // being taken by a child view.
        this.fontStyleList.setItemsCanFocus(false);
    }

    /**
     * Hides the edit frame and both toolbars, snapshots canvasLayout into
     * ProjectorApp.shareBitmap, then shows the toolbars again.
     */
    protected void captureCanvas()
    {
        // Edit mode is cleared first so the snapshot shows the sticker as it looks when not being
        // edited; the sticker stays out of edit mode afterwards, while activeTextView still points
        // at it.
        if (this.activeTextView != null)
        {
            this.activeTextView.setInEdit(false);
        }
        this.actionBar.setVisibility(View.GONE);
        this.editBar.setVisibility(View.GONE);
        if (this.canvasLayout != null)
        {
            // Turning the cache off and on around the builds discards any earlier cache, so
            // getDrawingCache reflects the canvas as it is now. If canvasLayout is null,
            // shareBitmap keeps its last value.
            this.canvasLayout.buildDrawingCache(false);
            this.canvasLayout.setDrawingCacheEnabled(false);
            this.canvasLayout.setDrawingCacheEnabled(true);
            this.canvasLayout.buildDrawingCache(true);
            ProjectorApp.shareBitmap = this.canvasLayout.getDrawingCache();
        }
        this.actionBar.setVisibility(View.VISIBLE);
        this.editBar.setVisibility(View.VISIBLE);
    }

    protected void showAdThenShare()
    {
        // The share screen opens at once when no interstitial exists, as when ads are removed, the
        // device is offline, consent is pending or setup threw, or when its b check is false.
        if (this.interstitialAd != null && this.interstitialAd.b())
        {
            this.interstitialAd.c();
        }
        else
        {
            this.openShareScreen();
        }
    }

    /**
     * Writes shareBitmap as a JPEG at quality 100 to external storage, in a folder named after the
     * app. Any failure, such as a missing bitmap or no write access, is printed and shown to the
     * user, who stays on this screen.
     */
    protected void saveImage()
    {
        // Naming, writing and compressing sit in one try, so the success toast, the share step and
        // the scan happen only when the JPEG was written.
        try
        {
            Bitmap shareBitmap = ProjectorApp.shareBitmap;
            String timeStamp = AppUtils.getTimestamp();
            // The name is photoFilePrefix, an underscore, the timestamp and photoFileExtension;
            // the folder is the app's name under external storage. ProjectorApp.photoPath is set
            // before writing, so it names the file even if the write then fails.
            outputFileName = ProjectorApp.photoFilePrefix.trim() + "_" + timeStamp + ProjectorApp.photoFileExtension.trim();
            this.saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + this.getResources().getString(R.string.app_name);
            File targetFile = new File(this.saveDirectory);
            if (!targetFile.exists())
            {
                // The result of mkdirs is not checked; if the folder is still missing,
                // FileOutputStream throws and the catch reports the failure.
                targetFile.mkdirs();
            }
            targetFile = new File(targetFile, outputFileName);
            this.savedFilePath = targetFile.toString();
            ProjectorApp.photoPath = this.savedFilePath.trim();
            OutputStream outputStream = new FileOutputStream(targetFile);
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            AppUtils.showToast(this, "Image Saved successfully to SD Card...");
            // The share step starts before the media scan is requested, and scanFile returns
            // without waiting for the scan.
            this.showAdThenShare();
            this.notifyMediaScanner(targetFile);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppUtils.showToast(this, "Image could not be saved.");
        }
    }

    /**
     * The three toggles keep at most one options panel open: each hides the other two, then flips
     * its own. With size open, tapping shadow hides size and shows shadow; tapping shadow again
     * hides it and leaves none open.
     */
    protected void toggleShadowPanel() {
        this.styleOptionsPanel.setVisibility(View.GONE);
        this.sizeOptionsPanel.setVisibility(View.GONE);
        if (this.shadowOptionsPanel.getVisibility() == View.VISIBLE) {
            this.shadowOptionsPanel.setVisibility(View.GONE);
        }
        else {
            this.shadowOptionsPanel.setVisibility(View.VISIBLE);
            // Lifts the panel above its siblings so it is not hidden behind them.
            this.shadowOptionsPanel.bringToFront();
        }
    }

    protected void toggleSizePanel() {
        this.shadowOptionsPanel.setVisibility(View.GONE);
        this.styleOptionsPanel.setVisibility(View.GONE);
        if (this.sizeOptionsPanel.getVisibility() == View.VISIBLE) {
            this.sizeOptionsPanel.setVisibility(View.GONE);
        }
        else {
            this.sizeOptionsPanel.setVisibility(View.VISIBLE);
            this.sizeOptionsPanel.bringToFront();
        }
    }

    protected void toggleStylePanel() {
        this.shadowOptionsPanel.setVisibility(View.GONE);
        this.sizeOptionsPanel.setVisibility(View.GONE);
        if (this.styleOptionsPanel.getVisibility() == View.VISIBLE) {
            this.styleOptionsPanel.setVisibility(View.GONE);
        }
        else {
            this.styleOptionsPanel.setVisibility(View.VISIBLE);
            this.styleOptionsPanel.bringToFront();
        }
    }

    protected void addText()
    {
        try
        {
            // Each sticker fills the whole canvas. It is added to both canvasLayout and
            // stickerViews, and onDelete removes it from both so the two stay in step.
            final TextStickerView sticker = new TextStickerView(this, Color.WHITE, 0L);
            sticker.setImageResource(R.drawable.efaerf);
            sticker.setOperationListener(new TextStickerView.OperationListener()
            {
                @Override
                public void onDelete()
                {
                    TextActivity.this.stickerViews.remove(sticker);
                    TextActivity.this.canvasLayout.removeView(sticker);
                    // The controls must not keep editing a sticker that is gone.
                    if (TextActivity.this.activeTextView == sticker) {
                        TextActivity.this.activeTextView = null;
                    }
                }

                // Opens the text dialog on the sticker whose edit control was used, which need not
                // be activeTextView.
                @Override
                public void onEdit(final TextStickerView stickerView) {
                    TextActivity.this.textEditDialog.edit(stickerView);
                    TextActivity.this.textEditDialog.show();
                }

                @Override
                public void onBringToFront(final TextStickerView stickerView) {
                    // moves the sticker to the end of the list unless it is already last
                    final int index = TextActivity.this.stickerViews.indexOf(stickerView);
                    // With [A, B, C], bringing A forward removes it and appends it, giving [B, C,
                    // A]; only the list changes, not canvasLayout's child order.
                    if (index == TextActivity.this.stickerViews.size() - 1) {
                        return;
                    }
                    TextStickerView sticker = (TextStickerView) TextActivity.this.stickerViews.remove(index);
                    TextActivity.this.stickerViews.add(TextActivity.this.stickerViews.size(), sticker);
                }

                // Like selectTextView, activeTextView is checked, since deleting the active sticker
                // clears it.
                @Override
                public void onSelect(final TextStickerView stickerView) {
                    if (TextActivity.this.editedSticker != null) {
                        TextActivity.this.editedSticker.setInEdit(false);
                    }
                    if (TextActivity.this.activeTextView != null) {
                        TextActivity.this.activeTextView.setInEdit(false);
                    }
                    TextActivity.this.activeTextView = stickerView;
                    stickerView.setInEdit(true);
                }
            });
            this.canvasLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            this.stickerViews.add(sticker);
            // Making the sticker active last means a new sticker is the one every control edits
            // until another is selected.
            this.selectTextView(sticker);
        }
        catch (Exception ex) {
            // Any failure is only printed; the user sees no message.
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        this.handleBackPress();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All wiring happens here once; later resumes only revisit ads.
        this.initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are reconsidered on every resume, including the return from ShareDoneActivity.
        this.loadAdsIfAllowed();
    }
}
