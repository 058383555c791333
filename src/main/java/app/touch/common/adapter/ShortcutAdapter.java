/*
 * Fills the overlay's grid cells with an icon and a label for each ActionItem. getView reuses
 * convertView when it is given one. Type 2000 items show the installed app's icon for their
 * package. Every other type goes through iconOf, which maps the type, and for toggles also the
 * state, to a drawable.
 */
package app.touch.common.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.touch.common.model.ActionItem;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.List;

/**
 * The overlay's grid items: an icon that shows the item's state, and its label.
 */
public class ShortcutAdapter extends ArrayAdapter<ActionItem> {

    public ShortcutAdapter(Context context, int resource, List<ActionItem> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid offers no recycled view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shortcut, parent, false);
        }
        ActionItem item = getItem(position);
        ImageView icon = convertView.findViewById(R.id.shortcut_icon);
        if (item.type == 2000) {
            try {
                // The item's packageName names the app; if that package is not installed, the
                // catch shows touch_add instead.
                icon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(item.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageResource(R.drawable.touch_add);
            }
        } else {
            icon.setImageResource(iconOf(item));
        }
        ((TextView) convertView.findViewById(R.id.shortcut_label)).setText(item.label);
        return convertView;
    }

    private static int iconOf(ActionItem item) {
        // Any non-zero state counts as on: for type 1005, state 0 gives touch_wifi_off and state 2
        // gives touch_wifi_on.
        boolean on = item.state != 0;
        switch (item.type) {
            case 1005: return on ? R.drawable.touch_wifi_on : R.drawable.touch_wifi_off;
            case 1007: return on ? R.drawable.touch_bluetooth_on : R.drawable.touch_bluetooth_off;
            case 1008: return on ? R.drawable.touch_rotation_on : R.drawable.touch_rotation_off;
            case 1004: return on ? R.drawable.touch_location_on : R.drawable.touch_location_off;
            case 1006: return on ? R.drawable.touch_airplane_on : R.drawable.touch_airplane_off;
            case 1010: return on ? R.drawable.touch_torch_on : R.drawable.touch_torch_off;
            // The sound item has three states: 0 is silent, 1 is vibrate and any other value is
            // normal, so 2 gives touch_sound_normal.
            case 1012: return item.state == 0 ? R.drawable.touch_sound_silent
                    : item.state == 1 ? R.drawable.touch_sound_vibrate : R.drawable.touch_sound_normal;
            case 1015: return R.drawable.touch_volume_up;
            case 1016: return R.drawable.touch_volume_down;
            case 3005: return R.drawable.touch_back;
            case 3002: return R.drawable.touch_quick_settings;
            case 3003: return R.drawable.touch_notifications;
            case 3004: return R.drawable.touch_power;
            case 3006: return R.drawable.touch_data_usage;
            case 3007: return R.drawable.touch_all_apps;
            case 3000: return R.drawable.touch_screenshot;
            case 1002: return R.drawable.touch_lock;
            // Two types share the home drawable, just as 1011 and 1014 share the return drawable.
            case 1000: case 3001: return R.drawable.touch_home;
            case 1001: return R.drawable.touch_setting;
            case 1003: return R.drawable.touch_favourite;
            case 1011: case 1014: return R.drawable.touch_return;
            // Any type not listed here, including unknown ones, shows touch_add.
            default: return R.drawable.touch_add;
        }
    }
}
