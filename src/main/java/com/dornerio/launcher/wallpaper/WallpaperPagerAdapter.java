/*
 * Builds one full-page ImageView per WallpaperItem for a ViewPager, loads its image with Glide,
 * and removes the page again when the pager destroys it.
 */
package com.dornerio.launcher.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.List;

public class WallpaperPagerAdapter extends PagerAdapter {
    public final Context context;
    public final List<WallpaperItem> items;

    public WallpaperPagerAdapter(Context context, List<WallpaperItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is itself the key that instantiateItem returns, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WallpaperItem item = items.get(position);
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_wallpaper_page, container, false);
        // Type 1 shows the bundled raw image; every other type loads its source.
        Glide.with(context).load(item.type == 1 ? R.raw.wallpaper_default_1 : item.source).into(page);
        // The adapter must attach the page to the container itself before returning it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
