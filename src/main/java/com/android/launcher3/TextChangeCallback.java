/*
 * Passes search matches to the holder's listener only while their query still equals the holder's
 * current query, so stale results are dropped.
 */
package com.android.launcher3;

import java.util.List;

public class TextChangeCallback {
    private final SearchHolder mHolder;

    public TextChangeCallback(SearchHolder holder) {
        mHolder = holder;
    }

    public void onResult(String query, List<String> matches) {
        if (query.equals(mHolder.getQuery())) {
            mHolder.mListener.onSearchResult(query, matches);
        }
    }
}
