/*
 * Lists the app rows with label, component name and icon so that a new icon can be picked. A row
 * tap asks IconChangeActivity to show the icon dialog for that row's holder. A tap in the dialog's
 * grid calls the holder's onItemClick. That shows the picked drawable in the row, sends
 * ACTION_ICON_CHANGED for the row's component and closes the dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.launcher.views.IconChangeActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

import app.launcher.core.model.IconItem;

/**
 * Lists items with icon and label. Tapping a row opens the icon dialog for that row.
 */
public class IconChangeAdapter extends RecyclerView.Adapter<IconChangeAdapter.IconChangeListener> {
    public Context context;
    public ArrayList<IconItem> items;
    public IconChangeActivity activity;

    public IconChangeAdapter(Context context, ArrayList<IconItem> items, IconChangeActivity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public IconChangeListener onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_change_icon, parent, false);
        return new IconChangeListener(v);
    }

    @Override
    public void onBindViewHolder(@NonNull IconChangeListener holder, int position) {
        IconItem item = items.get(position);
        holder.label.setText(item.label);
        holder.componentText.setText(item.componentName);
        holder.iconView.setImageBitmap(item.icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Row holder. It opens the icon dialog on a row tap and takes the icon picked in its grid.
     */
    public class IconChangeListener extends RecyclerView.ViewHolder
            implements View.OnClickListener, AdapterView.OnItemClickListener {
        public TextView label;
        public TextView componentText;
        public ImageView iconView;
        /**
         * Has to be set before a grid item is tapped, since onItemClick cancels it.
         */
        public Dialog dialog;

        public IconChangeListener(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label);
            componentText = itemView.findViewById(R.id.component_name);
            iconView = itemView.findViewById(R.id.icon_app);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes this holder, which also implements the grid's item click listener.
            activity.showIconDialog(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each grid item has to be an Integer drawable id, like those in IconPack.icons, or
            // the cast fails.
            int iconId = (Integer) parent.getItemAtPosition(position);
            iconView.setImageResource(iconId);
            Intent intent = new Intent("com.dornerio.launcher3.ACTION_ICON_CHANGED");
            // The component name is read back from the row's text view, which onBindViewHolder
            // filled from the item.
            intent.putExtra("EXTRA_COMPONENT_NAME", componentText.getText().toString());
            intent.putExtra("EXTRA_ICON_ID", iconId);
            // Launcher's changeReceiver handles this action: it draws the drawable at
            // IconsDatabase.ICON_SIZE, stores it in the row and reloads the apps.
            context.sendBroadcast(intent);
            dialog.cancel();
        }
    }
}
