/*
 * Shows a list of promoted apps fetched as JSON and opens the store page of one when it is tapped.
 * onCreate binds an adapter to the ads list field, shows a loading dialog, and queues a Volley
 * request whose response and error listeners receive this activity. Item taps read the package
 * name from that same list by position, so list and adapter must stay in step.
 */
package com.dornerio.launcher.moreapps;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import com.android.volley.toolbox.Volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import modules.home.ui.ads.AdItem;
import modules.home.ui.ads.AdsAdapter;
import modules.home.ui.ads.AdsErrorListener;
import modules.home.ui.ads.AdsResponseListener;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

public class ActivityAds extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ArrayList<AdItem> ads;
    public AdsAdapter adapter;
    public ListView adsList;
    public JsonObjectRequest adsRequest;
    public RequestQueue requestQueue;
    public ProgressDialog loadingDialog;
    public static final int DEFAULT_FLAG;

    public String adsJsonUrl = "https://feed.example/apps/ad_apps.json";

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ads);


        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Loading...");
        adsList = findViewById(R.id.lv);
        adsList.setOnItemClickListener(this);
        this.ads = new ArrayList<>();
        // The adapter wraps the same list object, so entries added to ads show up once the adapter
        // is notified.
        this.adapter = new AdsAdapter(this, R.layout.item_ads, this.ads);
        adsList.setAdapter(this.adapter);


        // Shown before the request is queued; closing it is left to the listeners that receive
        // this activity.
        this.loadingDialog.show();

        this.adsRequest = new JsonObjectRequest(
                this.adsJsonUrl,
                new AdsResponseListener(this),
                new AdsErrorListener(this)
        );
        // A new request queue is created on each onCreate.
        this.requestQueue = Volley.newRequestQueue(this);
        this.requestQueue.add(this.adsRequest);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backAction:
                finish();
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries without a package name ignore taps.
        if (this.ads.get(position).packageName != null) {
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(new StringBuilder("market://details?id=").append(
                            this.ads.get(position).packageName
                    ).toString()));
            viewIntent.addFlags(DEFAULT_FLAG | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Open the advertised app in the store
                view.getContext().startActivity(viewIntent);
            } catch (ActivityNotFoundException viewIntentError) {
                // With no app handling the market scheme, the error is printed and nothing opens.
                viewIntentError.printStackTrace();
            }
        }
    }

}
