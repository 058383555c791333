/*
 * RecyclerView adapter that lists IconItems with their label and bitmap. Tapping a row opens a
 * rename dialog through LabelEditClickListener, which calls back into the LabelChangeActivity held
 * here. Each row's holder also implements SelectionListener, turning light grey when selected and
 * transparent when deselected.
 */
package app.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dornerio.launcher.views.LabelChangeActivity;
import com.dornerio.launcher3.TextViewCustomFont;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

import app.launcher.core.model.IconItem;
import app.launcher.core.widget.selection.SelectionListener;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelViewHolder> {
    public Context context;
    public ArrayList<IconItem> items;
    /**
     * LabelEditClickListener reads this to host the rename dialog, and the save path uses it to
     * send the change broadcast.
     */
    public LabelChangeActivity activity;

    public LabelAdapter(Context context, ArrayList<IconItem> items,
                        LabelChangeActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public LabelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout_ attributes on the row's root element are dropped, and the
        // RecyclerView supplies default layout params instead.
        View v = inflater.inflate(R.layout.item_change_label, null, false);
        LabelViewHolder holder = new LabelViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LabelViewHolder holder, int position) {
        IconItem item = items.get(position);
        holder.label.setText(item.label);
        holder.icon.setImageBitmap(item.icon);
        // Scale type and corner radius are set again on every bind, so a recycled holder always
        // shows the icon cropped with 4-pixel corners.
        holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.icon.setCornerRadius(4f);

        // A new listener is set on each bind, so it always refers to the item now at this position
        // rather than to one from an earlier binding of a recycled holder.
        holder.container.setOnClickListener(new LabelEditClickListener(this, holder, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The three child views are looked up once per inflated row and then reused on every bind.
     */
    public static class LabelViewHolder extends RecyclerView.ViewHolder implements SelectionListener{
        public RoundedImageView icon;
        public ConstraintLayout container;
        public TextViewCustomFont label;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            label = itemView.findViewById(R.id.label);
            icon = itemView.findViewById(R.id.icon_app);
        }

        @Override
        public void onDeselected() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
