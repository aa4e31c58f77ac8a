/*
 * BaseAdapter over a list of FrameItem entries. Count and item come straight from the list, each
 * position serves as its own id, and each cell is a plain ImageView showing that frame's bitmap.
 */
package projector.projector.projector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import projector.projector.projector.model.FrameItem;

/**
 * Grid adapter showing each frame's bitmap.
 */
public class FrameAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FrameItem> frames;

    public FrameAdapter(Context context, ArrayList<FrameItem> frames) {
        this.context = context;
        // The list is stored by reference, so later changes to it reach the adapter.
        this.frames = frames;
    }

    public int getCount() {
        return frames.size();
    }

    public Object getItem(int position) {
        return frames.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and only its bitmap is replaced.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageBitmap(frames.get(position).bitmap);
        return imageView;
    }
}
