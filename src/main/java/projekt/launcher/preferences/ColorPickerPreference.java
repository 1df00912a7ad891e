/*
 * A preference that stores an ARGB colour as an int and edits it as hex text in a dialog. The
 * default comes from the XML attribute, or black if there is none. The persisted value is shown as
 * the summary. OK parses the text, asks the change listener, then persists the colour and updates
 * the summary. Text that does not parse shows a toast and keeps the old value.
 */
package projekt.launcher.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.android.launcher3.DialogClickListener;

import java.util.Locale;

import projekt.launcher.R;

public class ColorPickerPreference extends Preference {
    /**
     * Copy of the last value shown, used to prefill the dialog's text field.
     */
    private int color;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        // getPersistedInt returns the stored colour if there is one, else this default.
        show(getPersistedInt(defaultValue == null ? Color.BLACK : (Integer) defaultValue));
    }

    @Override
    protected void onClick() {
        EditText input = new EditText(getContext());
        input.setSingleLine();
        input.setText(hex(color));
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(input)
                .setNegativeButton(android.R.string.cancel, DialogClickListener.DISMISS)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> pick(input.getText().toString().trim()))
                .show();
    }

    private void pick(String text) {
        int picked;
        try {
            // A missing "#" is added, so "ff0000" and "#ff0000" both parse to opaque red,
            // 0xFFFF0000. Color.parseColor also accepts eight-digit AARRGGBB values.
            picked = Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            Toast.makeText(getContext(), R.string.color_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // If the listener returns false, both the stored value and the summary stay unchanged.
        if (callChangeListener(picked)) {
            persistInt(picked);
            show(picked);
        }
    }

    private void show(int value) {
        color = value;
        setSummary(hex(value));
    }

    private static String hex(int value) {
        // Always eight upper-case hex digits including alpha, so opaque red gives "#FFFF0000".
        // Locale.ROOT keeps the formatting independent of the device locale.
        return String.format(Locale.ROOT, "#%08X", value);
    }
}
