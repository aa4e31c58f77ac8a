// Stand-in for the colour picker library's dialog builder, with the members as the app calls them:
// a(context), a(title), b(initial colour), a(wheel type), a(density), a(label, a_2) for Ok,
// a(label, listener) for Cancel, a() builds. The dialog shows `density` swatches spread over the
// hue circle; a tap selects one, and Ok hands the selected colour (at first the initial one) on.
package c.c.a.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import c.c.a.c_2;

public class b_2 {

    private final AlertDialog.Builder builder;
    private final LinearLayout swatches;
    private int selectedColor;
    private int density;

    private b_2(Context context) {
        builder = new AlertDialog.Builder(context);
        swatches = new LinearLayout(context);
    }

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public b_2 a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b_2 b(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * Ignored here; the library draws the wheel type it is given.
     */
    public b_2 a(c_2.c_3 wheelType) {
        return this;
    }

    public b_2 a(int density) {
        this.density = density;
        return this;
    }

    public b_2 a(String label, final a_2 listener) {
        builder.setPositiveButton(label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public b_2 a(String label, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(label, listener);
        return this;
    }

    public AlertDialog a() {
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(swatches.getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    markSelected();
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 120, 1f));
        }
        markSelected();
        return builder.setView(swatches).create();
    }

    /** The selected swatch is drawn at full strength, the others faded. */
    private void markSelected() {
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            swatch.setAlpha(((android.graphics.drawable.ColorDrawable) swatch.getBackground()).getColor() == selectedColor ? 1f : 0.4f);
        }
    }
}
