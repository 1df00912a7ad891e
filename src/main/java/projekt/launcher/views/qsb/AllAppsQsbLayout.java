/*
 * Builds a search row in code: an EditText that takes the remaining width, and a button whose text
 * depends on a stored preference. A click on the button starts a web search for the field's text
 * through the launcher. Any other click routed here focuses the field and asks for the keyboard.
 */
package projekt.launcher.views.qsb;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.launcher3.Launcher;

import projekt.launcher.App;
import projekt.launcher.R;

/** The drawer's search bar: a field that filters the apps and a web search button. */
public class AllAppsQsbLayout extends LinearLayout implements View.OnClickListener {
    public final EditText searchField;
    public final Button webSearchButton;

    public AllAppsQsbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchField = new EditText(context);
        searchField.setHint(R.string.search);
        searchField.setSingleLine(true);
        webSearchButton = new Button(context);
        webSearchButton.setText(App.getPrefs().isShowSearchBarOriginal() ? "G" : "⌕");
        webSearchButton.setOnClickListener(this);
        // Width 0 with weight 1 lets the field fill whatever space the button leaves.
        addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(webSearchButton);
    }

    @Override
    public void onClick(View v) {
        if (v == webSearchButton) {
            // The field's current text, which may be empty, is passed as the query.
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH)
                    .putExtra(SearchManager.QUERY, searchField.getText().toString());
            ((Launcher) getContext()).startActivitySafely(v, intent, null);
            return;
        }
        // Reached for any view other than the button that uses this layout as its click listener.
        // SHOW_IMPLICIT leaves it to the system whether the keyboard opens.
        searchField.requestFocus();
        getContext().getSystemService(InputMethodManager.class)
                .showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
    }
}
