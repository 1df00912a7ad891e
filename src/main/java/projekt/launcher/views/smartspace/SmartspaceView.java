/*
 * Shows a full-format date line and, when enabled, a one-line weather summary stacked vertically.
 * On attach the view registers for font changes and connects the fused location client. It
 * requests weather only if the weather preference is on, a server URL is set and the client
 * reports connected; otherwise the weather line is hidden. It then asks for the last location and
 * for updates every 30 minutes. Each update travels through LocationSearch into WeatherClient,
 * whose callback is showWeather. Detaching undoes the font registration and the location updates,
 * so attach and detach must pair up.
 */
package projekt.launcher.views.smartspace;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.launcher3.Coordinates;
import com.android.launcher3.FontManager;
import com.android.launcher3.FusedLocationClient;
import com.android.launcher3.LatLngPoint;
import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.LocationTaskResult;
import com.android.launcher3.LocationUpdateListener;
import com.android.launcher3.MultiTargetListener;

import java.text.DateFormat;
import java.util.Date;

import projekt.launcher.App;

public class SmartspaceView extends LinearLayout {
    /**
     * Created in the constructor; its client is connected on attach and disconnected on detach.
     */
    public final FusedLocationClient fusedLocationClient;
    public final WeatherClient weatherClient = new WeatherClient();
    public final LocationSearch locationSearchController = new LocationSearch();
    /**
     * Bound once, so every weather request is handed the same callback object.
     */
    public final WeatherClient.Callback weatherCallback = this::showWeather;
    /** LauncherPrefs' temperature unit index. */
    public Object unitIndex = 2;
    private final TextView dateView;
    private final TextView weatherView;
    private final FontManager.Listener fontListener;
    /**
     * Runs for every periodic update and passes whatever unitIndex holds at that moment, not the
     * value it held at registration.
     */
    private final LocationUpdateListener updates = location -> locationSearchController.updateLocation(
            new LatLngPoint(location.getLatitude(), location.getLongitude()), unitIndex);

    public SmartspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dateView = new TextView(context);
        weatherView = new TextView(context);
        // Starts hidden so no empty line shows before the first successful fetch.
        weatherView.setVisibility(GONE);
        // Tapping the weather line asks for the last known location again, without waiting for the
        // next 30-minute update.
        weatherView.setOnClickListener(v -> refreshFromLastLocation());
        addView(dateView);
        addView(weatherView);
        fontListener = new LauncherPreferenceListener(new TextView[]{dateView, weatherView});
        fusedLocationClient = new FusedLocationClient(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FontManager.getInstance(getContext(), "smartspace").addListener(fontListener);
        dateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()));
        // The condition below checks the connection again, so weather is requested only when the
        // client already reports connected right after this call.
        if (!fusedLocationClient.client.isConnected()) fusedLocationClient.client.connect();
        if (!App.getPrefs().prefs.getBoolean("pref_smartspace_weather", false)
                || App.getPrefs().prefs.getString(WeatherClient.SERVER_URL_KEY, "").isEmpty()
                || !fusedLocationClient.client.isConnected()) {
            showWeather(null);
            return;
        }
        unitIndex = App.getPrefs().getWeatherUnitIndex();
        fusedLocationClient.getLastLocation().addOnCompleteListener(
                ContextCompat.getMainExecutor(getContext()), new LauncherPreferenceListener(this));
        try {
            // 30 × 60 × 1000 = 1,800,000 ms between updates.
            fusedLocationClient.requestLocationUpdates(updates, 30 * 60 * 1000L);
        } catch (SecurityException e) {
            // Without the permission only the one-off requests are tried.
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.getInstance(getContext(), "smartspace").removeListener(fontListener);
        // Updates are removed only while connected, the same guard under which they were
        // requested.
        if (fusedLocationClient.client.isConnected()) {
            fusedLocationClient.removeLocationUpdates(updates);
            fusedLocationClient.client.disconnect();
        }
    }

    private void refreshFromLastLocation() {
        LocationTaskResult<Location> task = fusedLocationClient.getLastLocation();
        task.addOnSuccessListener(ContextCompat.getMainExecutor(getContext()), new MultiTargetListener(task, this));
    }

    private void showWeather(String text) {
        weatherView.setText(text);
        // A null text, from a failed fetch or from the disabled path in onAttachedToWindow, hides
        // the line so no stale text stays visible.
        weatherView.setVisibility(text == null ? GONE : VISIBLE);
    }

    public final class LocationSearch {
        public final void updateLocation(LatLngPoint point, Object unitIndex) {
            // The value passed in must be an Integer for this cast to succeed.
            weatherClient.unitIndex = (Integer) unitIndex;
            weatherClient.requestWeather(new Coordinates(point.latitude, point.longitude), weatherCallback);
        }
    }
}
