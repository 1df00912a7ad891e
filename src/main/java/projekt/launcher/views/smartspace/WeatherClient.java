package projekt.launcher.views.smartspace;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.launcher3.Coordinates;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import projekt.launcher.App;

/**
 * Asks the weather server set in the settings (key {@link #SERVER_URL_KEY}) for the weather at a
 * place, off the main thread, and gives the line to show to a callback on the main thread.
 */
public final class WeatherClient {
    public static final String SERVER_URL_KEY = "pref_weather_server_url";
    private static final String[] UNITS = {"", "kelvin", "celsius", "fahrenheit"};
    private static final String[] SYMBOLS = {"", " K", "°C", "°F"};

    public interface Callback {
        /** text is null when there is no weather to show. */
        void onWeather(String text);
    }

    /** One of LauncherPrefs' temperature units (1 kelvin, 2 celsius, 3 fahrenheit). */
    public int unitIndex = 2;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void requestWeather(Coordinates coordinates, Object callback) {
        String server = App.getPrefs().prefs.getString(SERVER_URL_KEY, "");
        int unit = unitIndex;
        executor.execute(() -> {
            String text = server.isEmpty() ? null : fetch(server + "/weather?" + coordinates.toQuery()
                    + "&units=" + UNITS[unit], unit);
            mainHandler.post(() -> ((Callback) callback).onWeather(text));
        });
    }

    private static String fetch(String url, int unit) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONObject weather = new JSONObject(out.toString("UTF-8"));
                return String.format(Locale.getDefault(), "%.0f%s %s",
                        weather.getDouble("temperature"), SYMBOLS[unit], weather.optString("condition"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            Log.w("WeatherClient", "No weather from " + url + ": " + e);
            return null;
        }
    }
}
