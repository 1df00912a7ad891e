/*
 * Opens a search panel for a fragment. The panel is made visible and a close listener built from
 * both the fragment and this header is attached. The SearchView is then expanded and focused so
 * typing can start at once.
 */
package com.android.launcher3;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import projekt.launcher.fragments.SearchFragment;

public final class SearchHeader {
    public final View panel;
    private final SearchView searchView;

    public SearchHeader(View panel, SearchView searchView) {
        this.panel = panel;
        this.searchView = searchView;
    }

    public final void open(SearchFragment fragment) {
        panel.setVisibility(View.VISIBLE);
        searchView.setOnCloseListener(new MultiTargetListener(fragment, this));
        searchView.setIconified(false);
        searchView.requestFocus();
    }
}
