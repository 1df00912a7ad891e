package com.android.launcher3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class SearchHolder implements TextWatcher {

    public interface ResultListener {
        void onSearchResult(String query, List<String> matches);
    }

    public class SearchController {
        public void forwardTextChange(TextChangeCallback callback) {
            String query = getQuery();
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
    public final SearchController mSearchController = new SearchController();
    private final List<String> mLabels;
    public final ResultListener mListener;
    private final SwitchRunnable mSearch = new SwitchRunnable(this);

    public SearchHolder(EditText input, List<String> labels, ResultListener listener) {
        mInput = input;
        mListener = listener;
        mLabels = labels;
        input.addTextChangedListener(this);
    }

    public String getQuery() {
        return mInput.getText().toString().trim();
    }

    @Override
    public void afterTextChanged(Editable s) {
        mInput.removeCallbacks(mSearch);
        mInput.postDelayed(mSearch, 150);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
