/*
 * Backs an AdapterView with a list of drawable resource ids, showing each one as an image in an
 * inflated item_icon cell. getItem returns the stored Integer id, and item ids are simply the
 * positions.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;
import java.util.List;

public class IconPickerAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument and keeps that reference, so
     * later changes to the caller's list show up here once the view refreshes.
     */
    public List<Integer> icons = new ArrayList<>();

    public IconPickerAdapter(Context ctx, List<Integer> icons) {
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.icons = icons;
    }
    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view carries its ViewHolder in its tag. Only new views are inflated and
        // searched.
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell the parent's layout params
            // without adding it; the AdapterView adds the cell itself.
            convertView = inflater.inflate(R.layout.item_icon, parent,
                    false);
            holder = new ViewHolder();
            holder.iconView = convertView
                    .findViewById(R.id.icon_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This runs for new and recycled views alike, so a reused cell never keeps the icon from a
        // previous position.
        holder.iconView.setImageResource(icons.get(position));
        return convertView;
    }
    public class ViewHolder {
        public ImageView iconView;
    }
}
