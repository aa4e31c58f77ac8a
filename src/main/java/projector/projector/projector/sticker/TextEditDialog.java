/*
 * A dialog with one input and an OK button. edit records which sticker is being changed and fills
 * the input with its current text; OK passes that sticker and the typed text to the listener and
 * closes the dialog.
 */
package projector.projector.projector.sticker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import projector.projector.projector.R;

/**
 * Dialog that edits a text sticker's text; OK hands the typed text to the listener.
 */
public class TextEditDialog extends Dialog {

    public interface TextChangeListener {
        void onTextChanged(View view, String text);
    }

    private final EditText input;
    private TextChangeListener textChangeListener;
    private TextStickerView sticker;

    public TextEditDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.text_edit_dialog);
        input = findViewById(R.id.text_edit_input);
        findViewById(R.id.text_edit_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setTextChangeListener and edit to have run first; the text is passed on as
                // typed, and may be empty.
                textChangeListener.onTextChanged(sticker, input.getText().toString());
                dismiss();
            }
        });
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void edit(TextStickerView sticker) {
        this.sticker = sticker;
        input.setText(sticker.getText());
    }
}
