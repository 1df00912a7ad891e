package com.android.launcher3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/** A search field over a list of labels: a pause in typing runs the search, results go to the listener. */
public class SearchHolder implements TextWatcher {
    private static final long SEARCH_DELAY_MS = 150;

    public interface ResultListener {
        void onSearchResult(String query, List<String> matches);
    }

    /** Finds the labels containing the field's current text. */
    public static class SearchController {
        private final SearchHolder mHolder;
        private final List<String> mLabels;

        SearchController(SearchHolder holder, List<String> labels) {
            mHolder = holder;
            mLabels = labels;
        }

        public void forwardTextChange(TextChangeCallback callback) {
            String query = mHolder.getQuery();
            List<String> matches = new ArrayList<>();
            for (String label : mLabels) {
                if (!query.isEmpty() && label.toLowerCase().contains(query.toLowerCase())) {
                    matches.add(label);
                }
            }
            callback.onResult(query, matches);
        }
    }

    public final EditText mInput;
    public final SearchController mSearchController;
    public final ResultListener mListener;
    private final SwitchRunnable mSearch = new SwitchRunnable(this);

    public SearchHolder(EditText input, List<String> labels, ResultListener listener) {
        mInput = input;
        mListener = listener;
        mSearchController = new SearchController(this, labels);
        input.addTextChangedListener(this);
    }

    public String getQuery() {
        return mInput.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        mInput.removeCallbacks(mSearch);
        mInput.postDelayed(mSearch, SEARCH_DELAY_MS);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the final text counts.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the final text counts.
    }
}
