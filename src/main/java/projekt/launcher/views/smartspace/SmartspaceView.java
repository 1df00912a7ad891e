package projekt.launcher.views.smartspace;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.launcher3.Coordinates;
import com.android.launcher3.FusedLocationClient;
import com.android.launcher3.LatLngPoint;
import com.android.launcher3.LauncherPreferenceListener;
import com.android.launcher3.LocationTaskResult;
import com.android.launcher3.LocationUpdateListener;
import com.android.launcher3.MultiTargetListener;

import java.text.DateFormat;
import java.util.Date;

import projekt.launcher.App;

/**
 * The smartspace of the home screen: today's date and, when a weather server is set, the weather
 * at the device's location. The location is the last fix the device knows (or a fresh one when it
 * knows none) and then each update while the view is shown.
 */
public class SmartspaceView extends LinearLayout {
    private static final long UPDATE_INTERVAL_MS = 30 * 60 * 1000L;

    public final FusedLocationClient fusedLocationClient;
    public final WeatherClient weatherClient = new WeatherClient();
    public final LocationSearch locationSearchController = new LocationSearch();
    public final WeatherClient.Callback weatherCallback = this::showWeather;
    /** The temperature unit the location search asks for (LauncherPrefs' unit index). */
    public Object searchParams = 2;
    private final TextView dateView;
    private final TextView weatherView;
    private final LocationUpdateListener updates = new LocationUpdateListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationSearchController.updateLocation(
                    new LatLngPoint(location.getLatitude(), location.getLongitude()), searchParams);
        }
    };

    public SmartspaceView(Context context) {
        this(context, null);
    }

    public SmartspaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        dateView = new TextView(context);
        weatherView = new TextView(context);
        weatherView.setVisibility(GONE);
        weatherView.setOnClickListener(v -> refreshFromLastLocation());
        addView(dateView);
        addView(weatherView);
        fusedLocationClient = new FusedLocationClient(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dateView.setText(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()));
        refreshWeather();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fusedLocationClient.client.isConnected()) {
            fusedLocationClient.removeLocationUpdates(updates);
        }
    }

    /** Asks for the location, and then the weather there, when a weather server is set. */
    public final void refreshWeather() {
        if (App.getPrefs().prefs.getString(WeatherClient.SERVER_URL_KEY, "").isEmpty()
                || !fusedLocationClient.client.isConnected()) {
            showWeather(null);
            return;
        }
        searchParams = App.getPrefs().getWeatherUnitIndex();
        fusedLocationClient.getLastLocation().addOnCompleteListener(
                ContextCompat.getMainExecutor(getContext()), new LauncherPreferenceListener(this));
        try {
            fusedLocationClient.requestLocationUpdates(updates, UPDATE_INTERVAL_MS);
        } catch (SecurityException e) {
            // Without the location permission only the one-off requests are tried.
        }
    }

    /** Asks again for the weather at the last location the device knows (a tap on the weather). */
    public final void refreshFromLastLocation() {
        LocationTaskResult<Location> task = fusedLocationClient.getLastLocation();
        task.addOnSuccessListener(ContextCompat.getMainExecutor(getContext()), new MultiTargetListener(task, this));
    }

    private void showWeather(String text) {
        weatherView.setText(text);
        weatherView.setVisibility(text == null ? GONE : View.VISIBLE);
    }

    /** Turns a location into a weather request in the chosen unit. */
    public final class LocationSearch {
        public final void updateLocation(LatLngPoint point, Object params) {
            weatherClient.unitIndex = (Integer) params;
            weatherClient.requestWeather(new Coordinates(point.latitude, point.longitude), weatherCallback);
        }
    }
}
