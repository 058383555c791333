/*
 * Search panel for the launcher that inflates its own layout, lists apps from an AppsStore in a
 * four-column grid and hides itself with a fade-up animation. The constructor wires every control
 * to onClick, which clears the query, launches web, store or maps searches, closes the panel, or
 * toggles between the short list and the longer list. shownApps holds at most the first eight
 * store apps and is refilled by updateShownApps after a clear, a close or a store reload.
 * updateControlsVisibility reads the isClosed flag, so isClosed is set before it runs.
 */
package com.dornerio.launcher.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ui.search.SearchAppsAdapter;
import app.launcher.ui.search.SearchTextWatcher;
import app.launcher.core.AppInfo;
import app.launcher.core.InsetsReceiver;
import app.launcher.core.InsetsUtils;
import app.launcher.core.ItemChangeEvent;
import app.launcher.core.Launcher;
import app.launcher.core.apps.AppsStore;

import com.dornerio.launcher3.BubbleTextView;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.util.ArrayList;

public class SearchViewLayout extends ConstraintLayout implements InsetsReceiver, ItemChangeEvent.ItemChangeListener, AppsStore.AppsStoreListener, View.OnClickListener {
  public ConstraintLayout searchLayout;
  public SearchAppEditTextLayout searchEditText;
  public ExpandableHeightRecyclerView appsList;
  public LinearLayout otherSearchLayout;
  public AppCompatImageView voiceButton, clearButton;
  public BubbleTextView backButton, showMoreText;
  public AppCompatImageView showMoreIcon;
  public final AppsStore appsStore = new AppsStore();
  public final Launcher launcher;
  public SearchAppsAdapter appsAdapter;
  public Handler launcherHandler;
  /**
   * True while the panel is hidden; closeSearch sets it before starting the animation, so the
   * reset that runs when the animation ends takes the closed branch.
   */
  public boolean isClosed = true;
  /**
   * True while the adapter shows shownApps; it is flipped on each show-more click and forced back
   * to true on close.
   */
  public boolean isCollapsed = true;
  public boolean isOpenning = false;
  public ArrayList<AppInfo> allApps = new ArrayList<>();
  public ArrayList<AppInfo> shownApps = new ArrayList<>();
  public ArrayList<AppInfo> moreApps = new ArrayList<>();
  public static final int DEF_STYLE_ATTR = 0;
  /**
   * Turns the show-more arrow back to 0 degrees over 268 ms; it is posted to the launcher handler
   * when the longer list is shown.
   */
  public Runnable resetArrowRotation = new Runnable() {
    @Override
    public void run() {
      showMoreIcon
          .animate()
          .rotation(0)
          .setDuration(268)
          .start();
    }
  };
  /**
   * Turns the arrow to 90 degrees over 268 ms when the list goes back to its short form.
   */
  public Runnable rotateArrowDown = new Runnable() {
    @Override
    public void run() {
      showMoreIcon
          .animate()
          .rotation(90)
          .setDuration(268)
          .start();
    }
  };

  public SearchViewLayout(Context context, AttributeSet attrs) {
    super(context, attrs, DEF_STYLE_ATTR);
    launcher = Launcher.getLauncher(context);
    // Registering here means onItemsChanged rebinds the grid whenever the launcher reports item
    // changes.
    launcher.itemChangeListeners.add(this);
    
    // The inflated layout is attached to this view, so every findViewById below searches that
    // layout.
    LayoutInflater.from(getContext()).inflate(R.layout.search_views, this, true);
    searchLayout = findViewById(R.id.search_layout);
    
    searchEditText = findViewById(R.id.et_search);
    appsList = findViewById(R.id.search_apps_list);
    otherSearchLayout = findViewById(R.id.other_search_layout);
    voiceButton = findViewById(R.id.action_voice);
    clearButton = findViewById(R.id.action_clear);
    backButton = findViewById(R.id.action_back);
    showMoreIcon = findViewById(R.id.ic_show_more);
    showMoreText = findViewById(R.id.show_more_txt);
    View searchWebButton = findViewById(R.id.search_web),
    searchStoreButton = findViewById(R.id.search_store),
    searchMapsButton = findViewById(R.id.search_maps);
    
    // As an AppsStore listener this view receives reloadApps callbacks.
    appsStore.listeners.add(this);
    // Removing the list first keeps it from being held twice once addRecyclerView adds it below.
    appsStore.recyclerViews.remove(this.appsList);
    
    appsList = findViewById(R.id.search_apps_list);
    appsList.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
    appsList.setHasFixedSize(true);
    appsList.setVerticalFadingEdgeEnabled(true);
    appsAdapter = new SearchAppsAdapter(this.launcher, shownApps);
    appsList.setAdapter(appsAdapter);
    appsStore.addRecyclerView(appsList);
    
    searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    clearButton.setOnClickListener(this);
    voiceButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    showMoreIcon.setOnClickListener(this);
    showMoreText.setOnClickListener(this);
    otherSearchLayout.setOnClickListener(this);
    searchWebButton.setOnClickListener(this);
    searchStoreButton.setOnClickListener(this);
    searchMapsButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Refills the short list before emptying the text, then swaps the clear button back for the
      // voice button.
      case R.id.action_clear:
        updateShownApps();
        searchEditText.clearAnimation();
        searchEditText.setText("");
        voiceButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        break;
  
      case R.id.action_voice:
      case R.id.search_web:
        Launcher.getLauncher(getContext()).startSearch("", false, null, true);
        break;
        
      case R.id.search_maps:
        // If the maps package has no launch intent or starting it fails, a toast is shown and the
        // launcher's own search opens instead.
        try {
          launcher.startActivity(launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps"));
        }
        catch (Exception e) {
          Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
          Launcher.getLauncher(getContext()).startSearch("", false, null, true);
        }
        break;
  
      case R.id.search_store:
        // Opens the store search page with an empty query through ACTION_VIEW.
        launcher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=")));
        break;
  
      case R.id.other_search_layout:
        // Falls through to closeSearch when the row is VISIBLE or GONE; only an INVISIBLE row
        // ignores the click.
        if (otherSearchLayout.getVisibility() != VISIBLE && otherSearchLayout.getVisibility() != GONE) {
          break;
        }
      case R.id.action_back:
        closeSearch();
        break;
  
      case R.id.ic_show_more:
      case R.id.show_more_txt:
        // When collapsed, the adapter switches to moreApps, the label becomes show_less and the
        // arrow turns to 0 degrees. When expanded, it goes back to shownApps, show_more and 90
        // degrees. The flag is flipped only after the branch that read it.
        if (this.isCollapsed) {
          showMoreText.setText(R.string.show_less);
          launcher.handler.post(resetArrowRotation);
          appsAdapter.setApps(moreApps);
        } else {
          showMoreText.setText(R.string.show_more);
          launcher.handler.post(rotateArrowDown);
          appsAdapter.setApps(shownApps);
        }
        this.isCollapsed = !this.isCollapsed;
        break;
    }
  }
  
  public void closeSearch() {
    this.isClosed = true;
    this.isOpenning = false;
    this.launcherHandler = this.launcher.handler;
    // Message 3 goes to the launcher handler before the closing animation is posted.
    this.launcherHandler
      .obtainMessage(3)
      .sendToTarget();
    this.launcherHandler.post(new Runnable() {
      @Override
      public void run() {
        SearchViewLayout searchView = SearchViewLayout.this.launcher.searchViewLayout;
        // Moves the launcher's search view up by 100 pixels while fading it out. Only when the
        // animation ends is it set GONE, its text cleared, its controls reset and the short list
        // refilled.
        searchView
          .animate()
          .setInterpolator(new DecelerateInterpolator(0.5f))
          .translationY(-100f)
          .alpha(0)
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              clearAnimation();
              searchView.setVisibility(GONE);
              SearchViewLayout.this.searchEditText.setText("");
              updateControlsVisibility(SearchViewLayout.this);
              updateShownApps();
            }
         });
      }
    });
  }
  
  /**
   * Open state shows the other-search row and the clear button. Closed state shows the voice
   * button, hides the show-more controls and resets them to collapsed with the label show_more.
   */
  public static void updateControlsVisibility(SearchViewLayout searchViewLayout) {
    // Reads isClosed, so callers must set it first; closeSearch does so before its animation ends.
    if (!searchViewLayout.isClosed) {
      searchViewLayout.otherSearchLayout.setVisibility(View.VISIBLE);
      searchViewLayout.voiceButton.setVisibility(View.GONE);
      searchViewLayout.clearButton.setVisibility(View.VISIBLE);
    } else {
      searchViewLayout.otherSearchLayout.setVisibility(View.GONE);
      searchViewLayout.voiceButton.setVisibility(View.VISIBLE);
      searchViewLayout.clearButton.setVisibility(View.GONE);
      searchViewLayout.showMoreIcon.setVisibility(View.GONE);
      searchViewLayout.showMoreText.setVisibility(View.GONE);
      searchViewLayout.showMoreText.setText(R.string.show_more);
      searchViewLayout.isCollapsed = true;
    }
  }

  @Override
  public void reloadApps() {
    // allApps is cleared before refilling, so a reload never keeps apps from an earlier list.
    this.allApps.clear();
    this.allApps.addAll(this.appsStore.getApps());
    updateShownApps();
  }
  
  public AppsStore getAppsStore() {
    return appsStore;
  }
  
  public SearchAppEditTextLayout getSearchAppEditTextLayout() {
    return this.searchEditText;
  }
  
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }
  
  @Override
  public void setInsets(Rect insets) {
    FrameLayout.LayoutParams params;
    // The cast requires the parent to be a FrameLayout; any other parent throws ClassCastException
    // here.
    params = (FrameLayout.LayoutParams) this.getLayoutParams();
    params.height = LayoutParams.MATCH_PARENT;
    params.width = LayoutParams.MATCH_PARENT;
    params.gravity = Gravity.TOP;
    
    int padding = (int)getResources().getDimension(R.dimen.search_view_padding_horizontal);
    int top = (int)getResources().getDimension(R.dimen.search_view_padding_top);
    int bottom = (int)getResources().getDimension(R.dimen.search_view_padding_bottom);
    Resources resources = getContext().getResources();
    // getIdentifier returns 0 when the platform dimension is missing, and then
    // search_view_padding_top stays as the top padding.
    int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) top = resources.getDimensionPixelSize(resourceId);
    
    this.searchLayout.setPadding(padding, top, padding, bottom);
    
    this.setLayoutParams(params);
    InsetsUtils.applyInsets(this, insets);
  }

  @Override
  public void onItemsChanged(ItemChangeEvent event) {
    if (appsList != null) {
      // Re-attaches the same adapter so that every item is bound again.
      appsList.setLayoutFrozen(false);
      appsList.swapAdapter(appsList.getAdapter(), true);
      appsList.requestLayout();
      // Clearing the recycled pool drops cached item views, so none is reused with old content.
      appsList.getRecycledViewPool().clear();
    }
  }
  
  public void setIsOpenning(boolean value) {
    this.isOpenning = value;
  }
  
  public final void updateShownApps() {
    shownApps.clear();
    // The counter starts at 1 and is checked after each add, so the 8th app raises it to 9 and
    // ends the loop. At most eight apps are shown, and fewer apps end the loop early.
    int iteration = 1;
    for (AppInfo appInfo: this.appsStore.getApps()) {
      this.shownApps.add(appInfo);
      iteration++;
      if (iteration > 8) break;
    }
    // setApps runs even when the store is empty, which leaves an empty grid.
    appsAdapter.setApps(shownApps);
  }
}
