/*
 * Pairs a font's display name with its loaded Typeface.
 */
package projector.projector.projector.model;

import android.graphics.Typeface;

public class FontItem {
    public Typeface typeface;
    public String name;
}
