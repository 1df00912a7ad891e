package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;

/** A slider row that stores its value; values can also be set from code, with or without notice. */
public class SeekBarPreference extends androidx.preference.SeekBarPreference {
    public SeekBarPreference(Context context) {
        super(context);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stores value; with notify the change listener hears of it first and may refuse it. */
    public final void setValue(int value, boolean notify) {
        if (!notify || callChangeListener(value)) {
            setValue(value);
        }
    }
}
