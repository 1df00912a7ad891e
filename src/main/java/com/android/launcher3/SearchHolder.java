/*
 * Filters a fixed list of labels against text typed into an EditText. Each edit cancels and
 * reposts a delayed runnable, so a search runs only after 150 ms without typing; the controller
 * then matches labels and passes the query and the matches to a callback.
 */
package com.android.launcher3;

import android.widget.EditText;

import androidx.core.widget.TextViewKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SearchHolder {

    public interface ResultListener {
        void onSearchResult(String query, List<String> matches);
    }

    public class SearchController {
        public void forwardTextChange(TextChangeCallback callback) {
            String query = getQuery();
            List<String> matches = new ArrayList<>();
            for (String label : mLabels) {
                // Case-insensitive substring test on the trimmed query; typing "ca" matches
                // "Camera" and "Calendar", while an empty query matches nothing, so clearing the
                // field yields an empty list.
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
        TextViewKt.doAfterTextChanged(input, s -> {
            // Removing the pending run first means rapid typing restarts the 150 ms wait instead
            // of queuing several searches.
            input.removeCallbacks(mSearch);
            input.postDelayed(mSearch, 150);
            return Unit.INSTANCE;
        });
    }

    public String getQuery() {
        return mInput.getText().toString().trim();
    }
}
