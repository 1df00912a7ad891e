/*
 * Adds a setValue variant that can skip the change listener and ignores values below the minimum.
 */
package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class SeekBarPreference extends androidx.preference.SeekBarPreference {
    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setValue(int value, boolean notify) {
        // With notify false the listener is skipped. A value below getMin is dropped rather than
        // clamped: with a minimum of 2, a value of 1 changes nothing.
        if (value >= getMin() && (!notify || callChangeListener(value))) {
            setValue(value);
        }
    }
}
