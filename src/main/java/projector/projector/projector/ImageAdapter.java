/*
 * Feeds an AdapterView one row per path in imagePaths, each row an ImageView filled by Glide.
 * getCount follows the array length, and getView either inflates img_row and caches its children
 * in a ViewHolder stored as the view's tag, or reuses the holder of a recycled row, then starts a
 * fresh Glide load for that position into the holder's ImageView.
 */
package projector.projector.projector;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageAdapter extends BaseAdapter {

    private Activity activity;
    private String[] imagePaths;
    /**
     * Static, so every adapter shares one inflater; each constructor replaces it with one from its
     * own activity.
     */
    private static LayoutInflater inflater = null;

    public ImageAdapter(Activity activity, String[] imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return imagePaths.length;
    }

    /**
     * Returns the position itself, not the path; code that needs the path must index imagePaths.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.img_row, parent, false);
            holder = new ViewHolder();
            holder.rowLayout = convertView.findViewById(R.id.mywork_row_main_layout);
            holder.imageView = convertView.findViewById(R.id.mywork_row_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RequestBuilder requestBuilder = Glide.with(activity).load(imagePaths[position]);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.a);
        requestBuilder.into(holder.imageView);

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout rowLayout;
       ImageView imageView;
    }
}
