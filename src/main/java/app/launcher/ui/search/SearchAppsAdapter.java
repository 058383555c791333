/*
 * Shows app rows from whatever list object it was last given and starts the app that is tapped. It
 * keeps a reference rather than a copy, so a caller that changes that list must call setApps or
 * notify the adapter itself.
 */
package app.launcher.ui.search;

import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.core.AppInfo;
import app.launcher.core.Launcher;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

/**
 * The app cells of the search and of the home's pages. It shows the list object it was last given;
 * a tap starts the app.
 */
public class SearchAppsAdapter extends RecyclerView.Adapter<SearchAppsAdapter.ViewHolder> {
    public final Launcher launcher;
    public ArrayList<AppInfo> apps;

    public SearchAppsAdapter(Launcher launcher, ArrayList<AppInfo> apps) {
        this.launcher = launcher;
        this.apps = apps;
    }

    public void setApps(ArrayList<AppInfo> apps) {
        this.apps = apps;
        // Redraws every row, since the new list may differ in length and order.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        holder.icon.setImageBitmap(app.icon);
        holder.label.setText(app.label);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.search_app_icon);
            label = itemView.findViewById(R.id.search_app_label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The row's componentName is a flattened ComponentName, as IconsDatabase writes it, so
            // unflattening gives the exact activity to start.
            intent.setComponent(ComponentName.unflattenFromString(apps.get(getAdapterPosition()).componentName));
            // Starts the app in its own task rather than in the launcher's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivity(intent);
        }
    }
}
