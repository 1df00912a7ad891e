/*
 * Lists the settings preferences whose title or summary contains the typed text, as tappable rows.
 * Submit and every text change both go through one SearchFragmentCallback, which rebuilds the rows
 * from SettingsActivity.preferenceFragmentIds. Each row's click handler gets that callback and the
 * destination id of the preference's page. Destroying the view shows the settings search button
 * again, so the host must be SettingsActivity.
 */
package projekt.launcher.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.android.launcher3.InsetsDispatcher;
import com.android.launcher3.MultiClickHandler;
import com.android.launcher3.MultiTypeDelegate;
import com.android.launcher3.SearchHeader;

import java.util.Locale;
import java.util.Map;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;

public final class SearchFragment extends Fragment {

    public static final class SearchFragmentCallback implements SearchView.OnQueryTextListener {
        public final SearchFragment fragment;

        public SearchFragmentCallback(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return onQueryTextChange(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            fragment.showResults(newText);
            return true;
        }
    }

    public View rootContainer;
    private LinearLayout results;
    /**
     * One instance serves the search view and every result row.
     */
    private final SearchFragmentCallback callback = new SearchFragmentCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootContainer = view;
        results = view.findViewById(R.id.search_results);
        SearchView searchView = view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(callback);
        // The header wraps the search panel and search view and is opened for this fragment.
        new SearchHeader(view.findViewById(R.id.search_panel), searchView).open(this);
        InsetsDispatcher.attach(view, new MultiTypeDelegate(this));
    }

    void showResults(String query) {
        results.removeAllViews();
        // An empty or null query leaves the list blank instead of listing every preference.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Results follow the map's insertion order.
        for (Map.Entry<Preference, Integer> entry : SettingsActivity.preferenceFragmentIds.entrySet()) {
            CharSequence title = entry.getKey().getTitle();
            CharSequence summary = entry.getKey().getSummary();
            if (contains(title, query) || contains(summary, query)) {
                TextView row = new TextView(requireContext());
                // A title "Icon size" with summary "Small" shows as two lines; without a summary
                // only the title shows.
                row.setText(TextUtils.isEmpty(summary) ? title : title + "\n" + summary);
                row.setPadding(48, 24, 48, 24);
                row.setOnClickListener(new MultiClickHandler(callback, entry.getValue()));
                results.addView(row);
            }
        }
    }

    private static boolean contains(CharSequence text, String query) {
        // Null text never matches, so a preference can still match on its summary alone.
        return text != null && text.toString().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    @Override
    public void onDestroyView() {
        ((SettingsActivity) requireActivity()).setSearchButtonVisible(true);
        super.onDestroyView();
    }
}
