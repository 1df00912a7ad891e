package com.android.launcher3;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import projekt.launcher.fragments.SearchFragment;

/** The header of the settings search: the panel holding the search field, shown while searching. */
public final class SearchHeader {
    public final View panel;
    public final SearchView searchView;

    public SearchHeader(View panel, SearchView searchView) {
        this.panel = panel;
        this.searchView = searchView;
    }

    /** Shows the panel for fragment's search; closing the field leaves the search again. */
    public final void open(SearchFragment fragment) {
        panel.setVisibility(View.VISIBLE);
        searchView.setOnCloseListener(new MultiTargetListener(fragment, this));
        searchView.setIconified(false);
        searchView.requestFocus();
    }
}
