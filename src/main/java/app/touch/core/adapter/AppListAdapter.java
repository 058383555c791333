/*
 * Backs an adapter view with AppInfo entries. apps is the full list and items is the list
 * currently shown. filter points items either at apps itself or at a new list of matches, then
 * refreshes the view. getCount, getItem and getView all read items, so every position refers to
 * the filtered list.
 */
package app.touch.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.touch.common.model.AppInfo;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app picker's grid: every app, or those whose label holds the filter text.
 */
public class AppListAdapter extends BaseAdapter {
    public Context context;
    public int layout;
    public ArrayList<AppInfo> apps;
    /**
     * Starts as the same list object as apps, not a copy.
     */
    public ArrayList<AppInfo> items;

    public AppListAdapter(Context context, int layout, ArrayList<AppInfo> apps, int type) {
        this.context = context;
        this.layout = layout;
        this.apps = apps;
        this.items = apps;
    }

    public void filter(String text) {
        // An empty text shows everything again by pointing items back at apps.
        if (text.isEmpty()) {
            items = apps;
        } else {
            items = new ArrayList<>();
            for (AppInfo app : apps) {
                // Case-insensitive substring match in the default locale, e.g. "cam" matches
                // "Camera".
                if (app.label.toLowerCase(Locale.getDefault()).contains(text.toLowerCase(Locale.getDefault()))) {
                    items.add(app);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the current list, so they change whenever the filter changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled view is offered; a recycled row has its icon and
        // label overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        AppInfo app = items.get(position);
        ((ImageView) convertView.findViewById(R.id.custom_action_icon)).setImageDrawable(app.icon);
        ((TextView) convertView.findViewById(R.id.custom_action_label)).setText(app.label);
        return convertView;
    }
}
