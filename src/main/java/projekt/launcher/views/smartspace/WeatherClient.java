/*
 * Fetches a weather summary over HTTP on one background thread and delivers it on the main thread.
 * requestWeather reads the server URL and the unit on the calling thread. The worker then builds
 * the query, and fetch turns the JSON reply into text such as "22°C Sunny". The callback receives
 * that text, or null when no server is set or the fetch fails.
 */
package projekt.launcher.views.smartspace;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.launcher3.Coordinates;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import projekt.launcher.App;

/** Asks the weather server set in the settings for the weather at a place. */
public final class WeatherClient {
    public static final String SERVER_URL_KEY = "pref_weather_server_url";
    /**
     * Indexed by unitIndex, as is SYMBOLS, so the unit must be 0 to 3; index 0 adds an empty unit
     * name and no symbol.
     */
    private static final String[] UNITS = {"", "kelvin", "celsius", "fahrenheit"};
    private static final String[] SYMBOLS = {"", " K", "°C", "°F"};

    public interface Callback {
        void onWeather(String text);
    }

    /** LauncherPrefs' temperature unit (1 kelvin, 2 celsius, 3 fahrenheit). */
    public int unitIndex = 2;
    /**
     * A single worker thread, so requests run one at a time in the order they were made.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void requestWeather(Coordinates coordinates, Object callback) {
        String server = App.getPrefs().prefs.getString(SERVER_URL_KEY, "");
        // Copied before queuing so that a later change to unitIndex does not alter a request that
        // is already waiting.
        int unit = unitIndex;
        executor.execute(() -> {
            String text = server.isEmpty() ? null : fetch(server + "/weather?" + coordinates.toQuery()
                    + "&units=" + UNITS[unit], unit);
            // Posted to the main looper because the callback updates views.
            mainHandler.post(() -> ((Callback) callback).onWeather(text));
        });
    }

    private static String fetch(String url, int unit) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole reply as one token.
                JSONObject weather = new JSONObject(in.useDelimiter("\\A").next());
                // %.0f rounds to whole degrees: a temperature of 21.6 with unit 2 gives "22°C"
                // plus the condition. A missing temperature throws and yields null; a missing
                // condition gives an empty string.
                return String.format(Locale.getDefault(), "%.0f%s %s",
                        weather.getDouble("temperature"), SYMBOLS[unit], weather.optString("condition"));
            }
        } catch (Exception e) {
            Log.w("WeatherClient", "No weather from " + url + ": " + e);
            // Every failure, including the 5 s connect or read timeouts, ends as null, which hides
            // the weather line.
            return null;
        }
    }
}
