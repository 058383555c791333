package app.launcher.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.launcher.core.AppInfo;

import com.dornerio.launcher.searchview.SearchViewLayout;

import iphone.ios.launcher_ios_iphone_pro.R;

/**
 * Filters the search's apps by label: the first eight matches in shownApps, which show first, and
 * all matches in moreApps. SearchViewLayout's show-more toggle then shows moreApps under "Show
 * less" and shownApps under "Show more". Each query starts collapsed; an empty text shows the
 * first eight apps.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchViewLayout searchView;

    public SearchTextWatcher(SearchViewLayout searchView) {
        this.searchView = searchView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString().trim().toLowerCase();
        int showMore = View.GONE;
        if (query.isEmpty()) {
            searchView.updateShownApps();
        } else {
            searchView.shownApps.clear();
            searchView.moreApps.clear();
            for (AppInfo app : searchView.allApps) {
                if (!app.label.toLowerCase().contains(query)) continue;
                if (searchView.shownApps.size() < 8) searchView.shownApps.add(app);
                searchView.moreApps.add(app);
            }
            if (searchView.moreApps.size() > 8) showMore = View.VISIBLE;
            searchView.voiceButton.setVisibility(View.GONE);
            searchView.clearButton.setVisibility(View.VISIBLE);
            searchView.appsAdapter.setApps(searchView.shownApps);
        }
        searchView.isCollapsed = true;
        searchView.showMoreText.setText(R.string.show_more);
        searchView.showMoreIcon.setVisibility(showMore);
        searchView.showMoreText.setVisibility(showMore);
    }
}
