/*
 * Shows the activity's wallpaper items as image tiles loaded with Glide. wallpapers must be set
 * before the adapter is attached, since getItemCount reads it. Tapping tile 0 opens the system
 * live wallpaper picker for MyWallpaperService. Tapping any other tile reveals the activity's
 * preview layout and moves its pager to the page one index lower.
 */
package com.dornerio.launcher.wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.List;

public class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.TileHolder> {
    public final WallpaperActivity activity;
    public List<WallpaperItem> wallpapers;

    public WallpaperGridAdapter(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        WallpaperItem item = wallpapers.get(position);
        // The live label shows only on type 0 entries.
        holder.label.setVisibility(item.type == 0 ? View.VISIBLE : View.GONE);
        // Types 0 and 1 both show the bundled raw image; type 2 loads its source URL.
        Glide.with(activity).load(item.type < 2 ? R.raw.wallpaper_default_1 : item.source).centerCrop().into(holder.image);
        // Reads the holder's position at click time, so the click uses the item's current position
        // even after items are added or moved.
        holder.itemView.setOnClickListener(v -> onTileClick(holder.getAdapterPosition()));
    }

    public void onTileClick(int position) {
        // Position 0 is treated as the live wallpaper tile whatever its type.
        if (position == 0) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, MyWallpaperService.class));
            activity.startActivity(intent);
        } else {
            activity.previewLayout.setVisibility(View.VISIBLE);
            // Grid position p selects pager page p - 1, e.g. tile 3 opens page 2. Passing false
            // jumps there without a scroll animation.
            activity.previewPager.setCurrentItem(position - 1, false);
        }
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }

    public static class TileHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View label;

        public TileHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wallpaper_tile_image);
            label = view.findViewById(R.id.wallpaper_tile_live);
        }
    }
}
