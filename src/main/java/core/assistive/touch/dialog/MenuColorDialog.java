/*
 * Shows the application's menu colours as swatches in a grid. The tapped position, an index into
 * getMenuColors, goes to the callback before the dialog closes.
 */
package core.assistive.touch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dornerio.assistivetouch.easytouch.MasterApplication;

import core.assistive.touch.callback.SelectionCallback;

import iphone.ios.launcher_ios_iphone_pro.R;

/** A grid of the popup menu colours; a tap hands its position to the callback. */
public class MenuColorDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Must be set before showing, as a tap calls it without a null check.
     */
    public SelectionCallback callback;

    public MenuColorDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_touch_grid);
        int[] colors = ((MasterApplication) getContext().getApplicationContext()).getMenuColors();
        GridView grid = findViewById(R.id.touch_grid);
        // The Integer array only sets the cell count. Its entries stay null, and getView reads the
        // colour from colors by position.
        grid.setAdapter(new ArrayAdapter<Integer>(getContext(), 0, new Integer[colors.length]) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = new View(getContext());
                // The height is in pixels, not dp.
                view.setMinimumHeight(96);
                view.setBackgroundColor(colors[position]);
                return view;
            }
        });
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        callback.onSelected(position);
        dismiss();
    }
}
