/*
 * Turns a list of AdItem entries into list rows, filling each row's name text and loading its icon
 * through Glide from the item's icon string.
 */
package modules.home.ui.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.List;

public class AdsAdapter extends ArrayAdapter<AdItem> {
    public final int resource;

    public AdsAdapter(Context context, int resource, List<AdItem> ads) {
        super(context, resource, ads);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one, so inflation happens only for new
        // rows; the parent is passed for layout params without attaching the row to it.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        AdItem ad = getItem(position);
        ((TextView) row.findViewById(R.id.ads_name)).setText(ad.name);
        Glide.with(getContext()).load(ad.icon).into((ImageView) row.findViewById(R.id.ads_icon));
        return row;
    }
}
