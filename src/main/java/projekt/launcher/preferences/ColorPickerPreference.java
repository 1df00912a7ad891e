package projekt.launcher.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import java.util.Locale;

import projekt.launcher.R;

/**
 * A colour setting: the row shows the colour as a swatch and as #AARRGGBB; a click asks for a new
 * one, which is stored (as an int) once the change listener accepts it.
 */
public class ColorPickerPreference extends Preference {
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
        show(getPersistedInt(defaultValue == null ? Color.BLACK : (Integer) defaultValue));
    }

    public final int getColor() {
        return color;
    }

    @Override
    protected void onClick() {
        EditText input = new EditText(getContext());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setText(hex(color));
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> pick(input.getText().toString().trim()))
                .show();
    }

    /** Stores the colour written as #RRGGBB or #AARRGGBB; anything else is refused with a toast. */
    final void pick(String text) {
        int picked;
        try {
            picked = Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            Toast.makeText(getContext(), R.string.color_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (callChangeListener(picked)) {
            persistInt(picked);
            show(picked);
        }
    }

    private void show(int value) {
        color = value;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(value);
        swatch.setStroke(2, Color.GRAY);
        int size = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        swatch.setSize(size, size);
        setIcon(swatch);
        setSummary(hex(value));
    }

    private static String hex(int value) {
        return String.format(Locale.ROOT, "#%08X", value);
    }
}
