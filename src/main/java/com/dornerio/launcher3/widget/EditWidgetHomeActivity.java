/*
 * Finds this app's own receivers of ACTION_APPWIDGET_UPDATE through the PackageManager and shows
 * each one's label in a simple list. The back button closes the screen.
 */
package com.dornerio.launcher3.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

/**
 * Lists this app's home-screen widgets (its APPWIDGET_UPDATE receivers) by label.
 */
public class EditWidgetHomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_widget);
        findViewById(R.id.action_back).setOnClickListener(this);

        PackageManager pm = getPackageManager();
        // setPackage limits the query to this app, so other apps' widgets never appear. When none
        // are found, the list is empty.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(getPackageName());
        ArrayList<String> labels = new ArrayList<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(intent, 0)) {
            labels.add(info.loadLabel(pm).toString());
        }
        ListView widgetList = findViewById(R.id.widget_list);
        widgetList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void onClick(View v) {
        // action_back is the only view given this listener, so any click here finishes the
        // activity.
        finish();
    }
}
