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

/**
 * The search bar of the app drawer: a field that filters the apps, and a button that searches
 * the web for what is typed.
 */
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
        addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(webSearchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The web button searches the web; any other view of the bar starts typing in the field. */
    @Override
    public void onClick(View v) {
        if (v == webSearchButton) {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH)
                    .putExtra(SearchManager.QUERY, searchField.getText().toString());
            ((Launcher) getContext()).startActivitySafely(v, intent, null);
            return;
        }
        searchField.requestFocus();
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
    }
}
