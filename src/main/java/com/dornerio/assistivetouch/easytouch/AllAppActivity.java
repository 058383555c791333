/*
 * Lists every launcher activity on the device in a searchable grid. A background task queries the
 * package manager and hands each app to the UI thread, which appends it to the shared apps list
 * and refreshes the adapter. Search text goes to the adapter's filter. A tap does one of two
 * things, chosen by the "type" extra: with type 2 it sends the chosen AppInfo to TouchService and
 * closes. Otherwise it launches the app.
 */
package com.dornerio.assistivetouch.easytouch;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import app.touch.core.adapter.AppListAdapter;
import app.touch.common.model.AppInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.dornerio.assistivetouch.service.TouchService;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;
import java.util.List;

public class AllAppActivity extends AppCompatActivity {
    public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();


    public GridView appGrid;
    public AppListAdapter adapter;
    /**
     * The initial 2 is always replaced in onCreate. An intent without a "type" extra gives 1,
     * which makes taps launch apps.
     */
    public int launchType = 2;
    public SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_app_layout);
        appGrid = findViewById(R.id.app_app_gv_icon);
        Intent intent = getIntent();
        launchType = intent.getIntExtra("type", 1);
        // The adapter is given the apps list that the background task's progress updates append
        // to on the UI thread. The grid sees new entries on each notifyDataSetChanged.
        adapter = new AppListAdapter(this, R.layout.custom_action_layout, apps, 1);
        appGrid.setAdapter(adapter);
        new LoadAppsTask().execute();
        appGrid.setOnItemClickListener(new AppItemClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_app_menu, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new AppSearchQueryListener());
        return super.onCreateOptionsMenu(menu);
    }

    public class LoadAppsTask extends AsyncTask<Void, AppInfo, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            PackageManager pm = getApplicationContext().getPackageManager();
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // The query matches MAIN activities in the LAUNCHER category, so the result has one
            // entry per launcher activity. A package with several such activities appears several
            // times.
            List<ResolveInfo> ril = getApplicationContext().getPackageManager().queryIntentActivities(i, 0);

            for (ResolveInfo ri : ril) {
                AppInfo appInfo = new AppInfo();
                appInfo.label = ri.loadLabel(pm).toString();
                appInfo.icon = ri.loadIcon(pm);
                appInfo.packageName = ri.activityInfo.packageName;
                // Published once per app, so the grid gets it and refreshes on the UI thread while
                // icons load rather than only at the end.
                publishProgress(appInfo);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(AppInfo... values) {
            super.onProgressUpdate(values);
            // Only values[0] is read because doInBackground publishes exactly one AppInfo per
            // call.
            apps.add(values[0]);
            adapter.notifyDataSetChanged();
        }
    }

    public class AppItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Type 2 forwards the tapped entry to TouchService under "add_app_key", together with
            // the caller's "position_id" (0 if it was absent), then finishes. The return keeps the
            // launch path below from also running.
            if (launchType == 2) {
                Intent intent = new Intent(AllAppActivity.this, TouchService.class);
                Bundle bundle = new Bundle();
                // The entry is taken by grid position from the adapter's items list, not from
                // apps.
                bundle.putParcelable("add_app_key", adapter.items.get(position));
                intent.putExtras(bundle);
                intent.putExtra("position_id", getIntent().getIntExtra("position_id", 0));
                intent.setAction("com.truiton.foregroundservice.action.startforeground");
                startService(intent);
                finish();
                return;
            }
            String packageName = adapter.items.get(position).packageName;
            // getLaunchIntentForPackage returns null for a package with no launch intent. In that
            // case the tap does nothing. A failed start shows a "Not found" toast instead of
            // crashing.
            Intent appIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (appIntent != null) {
                try {
                    startActivity(appIntent);
                } catch (Exception e) {
                    Toast.makeText(AllAppActivity.this, "Not found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public class AppSearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // An empty query resets the adapter with an empty filter and clears the grid's own
            // text filter. Submit and change are handled the same way, and returning true marks
            // the event as consumed.
            if (TextUtils.isEmpty(s)) {
                adapter.filter("");
                appGrid.clearTextFilter();
            } else {
                adapter.filter(s);
            }
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            if (TextUtils.isEmpty(s)) {
                adapter.filter("");
                appGrid.clearTextFilter();
            } else {
                adapter.filter(s);
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
