/*
 * Reuses ArrayAdapter's row creation and only restyles each row, replacing the default text with
 * the item's name and setting the item's typeface.
 */
package projector.projector.projector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import projector.projector.projector.model.FontItem;

/**
 * List adapter whose rows (a TextView layout) show each font's name in that font.
 */
public class FontListAdapter extends ArrayAdapter<FontItem> {

    public FontListAdapter(Context context, int resource, ArrayList<FontItem> fonts) {
        super(context, resource, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only if the root of the given resource layout is a TextView; the super
        // call either inflates that layout or reuses convertView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        FontItem font = getItem(position);
        row.setText(font.name);
        row.setTypeface(font.typeface);
        return row;
    }
}
