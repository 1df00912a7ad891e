/*
 * Drives the app under Robolectric from text commands, read one per line from standard input or as
 * a semicolon-separated script from the app.script property. step dispatches each command against
 * the activity on top of a stack of activity controllers, or against the latest showing dialog or
 * list popup, then idles the main looper and prints the outcome. Clicks and back presses keep the
 * stack in step: activities of this package that get started are pushed, finished ones are popped
 * with their results delivered to the one below, and intents for other packages are kept in
 * external for a later pick. Static helpers fake installed apps, widgets, icon packs, recent
 * tasks, locations, notifications and touch and drag gestures.
 */
package projekt.launcher.tools;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.content.res.*;
import android.graphics.*;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.os.Process;
import android.util.Xml;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import projekt.launcher.views.smartspace.*;

/**
 * Not a test of its own (its name matches no surefire include): starts the app under Robolectric, its host
 * here, and runs a person's commands against it. Run through {@link AppMain}; the README lists the commands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppSession.Drags.class, AppSession.TextDrags.class})
public class AppSession {

    // The top of the stack is the current activity; start pushes, and finished activities are
    // popped and destroyed.
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    // Last intent started for another package; pick answers it as if that activity had returned a
    // file.
    public Intent external;
    // Toast count already reported, so dump prints a toast only if one was shown since its last
    // call.
    private int toasts;

    @Test
    public void run() throws Exception {
        // As the system does for the home app that provides recents.
        Robolectric.buildService(com.android.quickstep.TouchInteractionService.class).create().bind();
        String script = System.getProperty("app.script");
        if (script != null && !script.isBlank()) {
            play(script);
        } else {
            // Without a script, commands are read until end of input or quit, and output is
            // flushed after each so a piped reader sees it at once.
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            say("app> commands: see README.md");
            String line;
            while ((line = in.readLine()) != null && step(line.trim())) {
                System.out.flush();
            }
        }
        while (!activities.isEmpty()) activities.pop().pause().stop().destroy();
    }

    private static void say(Object line) {
        System.out.println(line);
    }

    /** Runs the commands of a script (";" between them) up to a quit. */
    public void play(String script) {
        // Splitting on ";" means no command can contain a semicolon; empty pieces are skipped by
        // step.
        for (String command : script.split(";")) {
            if (!step(command.trim())) break;
        }
    }

    public boolean step(String command) {
        // Returns false only for quit; every other command, even an unknown or failing one,
        // returns true so the session goes on.
        if (command.isEmpty()) return true;
        // Only the first word is split off: "install foo iconpack" gives the command install and
        // the arg "foo iconpack".
        String[] words = command.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "open": open(arg); break;
                case "dump": dump(); break;
                case "click": click(arg, false); break;
                case "longclick": click(arg, true); break;
                case "type": type(arg); break;
                case "back": back(); break;
                // pick delivers RESULT_OK with the file's absolute Uri to the request kept in
                // external.
                case "pick": shadowOf(activity()).receiveResult(external, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg).getAbsoluteFile()))); idle(); say("picked " + arg); break;
                // wait N advances in 50 ms steps, sleeping real time and moving the main looper
                // clock; wait 120 runs at t = 0, 50 and 100, so 150 ms in all.
                case "wait": for (long t = 0; t < Long.parseLong(arg); t += 50) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); } break;
                // home PKG registers PKG as an answer to the home intent.
                case "home": ResolveInfo h = new ResolveInfo(); (h.activityInfo = new ActivityInfo()).packageName = arg; shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                        .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), h); say(command); break;
                case "uninstall": app(arg, false); idle(); say(command); break;
                // The first word is the package and the rest, minus one space, the kind: "foo
                // iconpack" gives foo and iconpack, while "foo" gives an empty kind.
                case "install": install(arg.split(" ")[0], arg.replaceFirst("\\S+ ?", "")); say(command); break;
                case "drag": drag(arg); say(command); break;
                case "folder": ((com.android.launcher3.Launcher) activity()).workspace.bindItem(new com.android.launcher3.FolderInfo(arg)); say(command); break;
                case "doubletap": doubleTap(activity().getWindow().getDecorView(), !arg.isEmpty()); idle(); say(command); followStartedActivity(); break;
                // swipe sends three events 10 ms apart: action 0 (down) at mid-width, 2 (move) 120
                // px on and 1 (up) 240 px on, rightwards for "right" and leftwards otherwise, all
                // at y = 300.
                case "swipe": View w = activity().getWindow().getDecorView(); long t = SystemClock.uptimeMillis(); int dx = arg.equals("right") ? 120 : -120;
                    for (int i = 0; i < 3; i++) w.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? 0 : 3 - i, w.getWidth() / 2 + i * dx, 300, 0)); idle(); say(command); break;
                // notify PKG TITLE posts a notification from PKG with that title straight to the
                // listener service; the id is taken from the clock, so it varies between posts.
                case "notify": String[] pt = arg.split("\\s+", 2); Robolectric.buildService(com.android.launcher3.notification.NotificationListener.class).get().onNotificationPosted(
                        new android.service.notification.StatusBarNotification(pt[0], pt[0], (int) System.nanoTime(), null, 0, 0, new Notification.Builder(RuntimeEnvironment.getApplication(), "n").setContentTitle(pt[1]).build(), Process.myUserHandle(), null, 0)); say(command); break;
                case "work": shadowOf(RuntimeEnvironment.getApplication().getSystemService(UserManager.class)).addProfile(0, 10, "Work", 0x20); say(command); break;
                case "task": task(arg); say(command); break;
                // 0 grants and -1 denies; if answering finishes the activity, it is popped and
                // destroyed at once.
                case "grant": case "deny": answer(activity(), command.startsWith("g") ? 0 : -1); if (activity().isFinishing()) activities.pop().pause().stop().destroy(); say(command); break;
                case "location": location(arg); say(command); break;
                case "weather": weather(); say(command); break;
                // With a value, pref stores it as a string; either way it prints whatever is
                // stored under the key, which may be of another type.
                case "pref": String[] kv = arg.split("\\s+", 2); var prefs = projekt.launcher.App.getPrefs().prefs; if (kv.length > 1) prefs.edit().putString(kv[0], kv[1]).commit();
                    say(kv[0] + " = " + prefs.getAll().get(kv[0])); break;
                case "shot": shot(new File(arg)); break;
                case "quit": return false;
                default: say("error: unknown command '" + command + "'");
            }
        } catch (Exception | LinkageError e) {
            say("error: " + words[0] + " " + arg + ": " + e);
        }
        return true;
    }

    private void open(String what) throws ClassNotFoundException {
        // settings and launcher are shortcuts; anything else is taken as a full class name inside
        // the projekt.launcher package.
        String name = what.equals("settings") ? "projekt.launcher.activities.SettingsActivity"
                : what.equals("launcher") ? "projekt.launcher.ProjektLauncher" : what;
        start(new Intent().setClassName("projekt.launcher", name));
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component, so the intent must name one.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activities.push(Robolectric.buildActivity(type, intent).setup());
        idle();
        say("opened " + type.getSimpleName());
    }

    public Activity activity() {
        // Most commands pass through here, so with nothing open they fail with this message,
        // printed by step's catch.
        if (activities.isEmpty()) throw new IllegalStateException("nothing open: use open settings|launcher");
        return activities.peek().get();
    }

    private View root() {
        Dialog d = dialog();
        // A showing dialog takes precedence over the activity, so lookups, typing and screenshots
        // act inside it.
        return (d != null ? d.getWindow() : activity().getWindow()).getDecorView();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts; a dismissed latest dialog gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public PreferenceFragmentCompat page() {
        // Pages are looked for only in AppCompat activities.
        if (!(activity() instanceof AppCompatActivity a)) return null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A nav host's current destination is preferred; a preference fragment added directly
            // counts only while visible.
            Fragment primary = f.isAdded() ? f.getChildFragmentManager().getPrimaryNavigationFragment() : null;
            if (primary instanceof PreferenceFragmentCompat p) return p;
            if (f instanceof PreferenceFragmentCompat p && f.isVisible()) return p;
        }
        return null;
    }

    /** grant|deny: answers the permission request open in a (Dexter's). */
    public static void answer(Activity a, int result) {
        // The answer is sent only when a permission was requested and an activity start is
        // pending; checking that start also takes it off the queue.
        var r = shadowOf(a).getLastRequestedPermission();
        if (r != null && shadowOf(a).getNextStartedActivity() != null) a.onRequestPermissionsResult(0, r.requestedPermissions, new int[] {result});
        idle();
    }

    /** weather: starts the weather stand-in; its URL goes into WeatherClient's setting. */
    public static void weather() throws Exception {
        projekt.launcher.App.getPrefs().prefs.edit().putString(WeatherClient.SERVER_URL_KEY, new WeatherServer().url()).commit();
    }

    /** location LAT,LNG: the device reports this location. */
    public static void location(String latLng) {
        Location l = new Location("gps");
        // Expects LAT,LNG such as "52.5,13.4"; a missing part throws, and step prints the error.
        l.setLatitude(Double.parseDouble(latLng.split(",")[0]));
        l.setLongitude(Double.parseDouble(latLng.split(",")[1]));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }

    private void dump() {
        // Only the latest toast is printed, even if several appeared since the last dump.
        if (ShadowToast.shownToastCount() > toasts) say("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        Dialog dialog = dialog();
        // An open dialog hides the rest, so only its texts are listed.
        if (dialog != null) {
            say("dialog:");
            texts(dialog.getWindow().getDecorView(), "  ");
            return;
        }
        // A showing popup list is printed before the screen under it.
        if (popup() != null) texts(popup(), "popup: ");
        PreferenceFragmentCompat page = page();
        say("screen: " + activity().getClass().getSimpleName()
                + (page != null ? " / " + page.getClass().getSimpleName() : ""));
        // Preference pages list their rows with key, title, summary and state; other screens list
        // their visible texts.
        if (page != null) rows(page.getPreferenceScreen(), "  ");
        else texts(activity().getWindow().getDecorView(), "  ");
    }

    private static void rows(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (!p.isVisible()) continue;
            // Switches and checkboxes get [on] or [off]; groups are never marked disabled, and
            // hidden rows are left out together with their children.
            String state = p instanceof TwoStatePreference t ? (t.isChecked() ? " [on]" : " [off]") : "";
            say(indent + p.getKey() + ": " + p.getTitle()
                    + (p.getSummary() != null ? " - " + p.getSummary() : "") + state + (p.isEnabled() || p instanceof PreferenceGroup ? "" : " (disabled)"));
            if (p instanceof PreferenceGroup g) rows(g, indent + "  ");
        }
    }

    private static void texts(View view, String indent) {
        // A view that is gone, invisible or entirely off screen is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView t && t.getText().length() > 0) {
            // Each text is labelled as a field, as a button when clickable, or as plain text.
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            String state = view instanceof Checkable c ? (c.isChecked() ? " [on]" : " [off]") : "";
            say(indent + kind + ": " + t.getText() + state);
        } else if (view.getContentDescription() != null && view.isClickable()) {
            say(indent + "button: " + view.getContentDescription());
        }
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent);
        }
    }

    private void click(String target, boolean longClick) throws ClassNotFoundException {
        Dialog dialog = dialog();
        // While a dialog shows, preferences are not searched, so clicks go to the dialog's views.
        PreferenceFragmentCompat page = dialog == null ? page() : null;
        Preference preference = page == null ? null : find(page.getPreferenceScreen(), target);
        // Long clicks always go to views, since preferences are only ever clicked here.
        if (preference != null && !longClick) {
            preference.performClick();
        } else {
            // A showing popup list is searched instead of the screen.
            View view = find(popup() != null ? popup() : root(), target);
            if (view == null) {
                say("error: nothing named '" + target + "' on this screen");
                return;
            }
            clickView(view, longClick);
        }
        idle();
        say((longClick ? "longclicked " : "clicked ") + target);
        // The click may have finished this activity or started another; followStartedActivity
        // deals with both.
        followStartedActivity();
    }

    private static View popup() {
        var p = ShadowListPopupWindow.getLatestListPopupWindow();
        return p != null && p.isShowing() ? p.getListView() : null;
    }

    private static void clickView(View view, boolean longClick) {
        View clickable = view;
        // Climbs from the matched view, often a label, to the first ancestor that takes the click;
        // e.g. a title TextView inside a row gets its row clicked.
        while (clickable.getParent() instanceof View && !(longClick ? clickable.isLongClickable() : clickable.isClickable())) {
            // Inside a list or spinner the item is clicked through the adapter view, as touching
            // the row would do.
            if (clickable.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                return;
            }
            clickable = (View) clickable.getParent();
        }
        // If no ancestor qualifies, the topmost view reached is clicked anyway.
        if (longClick) clickable.performLongClick(); else clickable.performClick();
    }

    private static Preference find(PreferenceGroup group, String target) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            // Matches the key or the exact title, depth-first, and returns the first hit.
            if (p.isVisible() && (target.equals(p.getKey()) || (p.getTitle() != null && target.contentEquals(p.getTitle())))) return p;
            if (p instanceof PreferenceGroup g) {
                Preference inner = find(g, target);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    public static View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // Exact, case-sensitive match on text or content description; the first match depth-first
        // wins, and hidden views and their children never match.
        if ((view instanceof TextView t && target.contentEquals(t.getText()))
                || (view.getContentDescription() != null && target.contentEquals(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void followStartedActivity() throws ClassNotFoundException {
        // When the top activity has finished, it is popped and its result, if it set one, is
        // delivered to the activity below with its own intent as the request.
        if (activities.size() > 1 && activity().isFinishing()) {
            Activity done = activities.pop().get();
            Intent result = shadowOf(done).getResultIntent();
            if (result != null) shadowOf(activity()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result);
        }
        Intent intent = shadowOf(activity()).getNextStartedActivity();
        // Starts made from the application context are checked when the activity itself started
        // nothing.
        if (intent == null) intent = shadowOf(activity().getApplication()).getNextStartedActivity();
        if (intent == null) return;
        // Only this package's activities are opened; other intents are kept for pick and printed.
        if (intent.getComponent() != null && intent.getComponent().getPackageName().equals("projekt.launcher")) {
            start(intent);
        } else {
            external = intent;
            say("started intent: " + intent);
        }
    }

    private void type(String text) {
        View root = root();
        View focused = root.findFocus();
        List<EditText> fields = new ArrayList<>();
        collectFields(root, fields);
        // A focused field wins; otherwise the dialog or screen must have exactly one visible
        // field.
        EditText field = focused instanceof EditText ? (EditText) focused : fields.size() == 1 ? fields.get(0) : null;
        if (field == null) {
            say("error: no focused or single text field");
            return;
        }
        // setText replaces the whole content rather than appending.
        field.setText(text);
        idle();
        say("typed " + text);
    }

    private static void collectFields(View view, List<EditText> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText e) out.add(e);
        if (view instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) collectFields(g.getChildAt(i), out);
        }
    }

    private void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // An open dialog is cancelled and the activity is left as it is.
            dialog.cancel();
        } else if (activity() instanceof AppCompatActivity a) {
            // AppCompat activities go through the back dispatcher so that registered callbacks,
            // such as fragment navigation, run first.
            a.getOnBackPressedDispatcher().onBackPressed();
        } else {
            activity().onBackPressed();
        }
        idle();
        // The last activity is never popped, so activity() still works after it finishes.
        if (dialog == null && activity().isFinishing() && activities.size() > 1) {
            activities.pop().pause().stop().destroy();
        }
        say("back");
    }

    private void shot(File file) throws Exception {
        idle();
        View root = root();
        // At least 1 x 1, as createBitmap rejects a zero size before the view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        // Missing parent folders are created, so a path like shots/a.png works.
        if (dir != null) dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("wrote " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Installs or removes PKG (activity PKG.Main) and tells the launchers. */
    public static void app(String pkg, boolean add) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLauncherApps apps = shadowOf(app.getSystemService(LauncherApps.class));
        ActivityInfo a = new ActivityInfo();
        // e.g. com.x gets the activity com.x.Main, labelled com.x, with the platform's default app
        // icon.
        a.name = (a.packageName = pkg) + ".Main";
        a.nonLocalizedLabel = pkg;
        (a.applicationInfo = new ApplicationInfo()).packageName = pkg;
        a.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        // Registered with the package manager in both cases; only add creates a
        // LauncherActivityInfo for LauncherApps.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(a);
        // The LauncherActivityInfo is built through ReflectionHelpers from the internal info for
        // the current user.
        if (add) apps.addActivity(Process.myUserHandle(), ReflectionHelpers.callConstructor(LauncherActivityInfo.class, from(Context.class, app),
                from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(a, null, Process.myUserHandle()))));
        // The package callbacks tell LauncherApps listeners about the change.
        if (add) apps.notifyPackageAdded(pkg); else apps.notifyPackageRemoved(pkg);
    }

    /** install PKG [iconpack|widget]: a launchable app, an icon pack drawing its own entry as a star, or an app with a configurable widget. */
    public static void install(String pkg, String iconPack) {
        Application app = RuntimeEnvironment.getApplication();
        app(pkg, true);
        // A widget app gets a provider with a configuration activity and is then registered as a
        // plain launchable app.
        if (iconPack.equals("widget")) {
            var w = new android.appwidget.AppWidgetProviderInfo();
            w.provider = new ComponentName(pkg, pkg + ".Widget");
            w.configure = new ComponentName(pkg, pkg + ".Config");
            (w.providerInfo = new ActivityInfo()).nonLocalizedLabel = pkg + " widget";
            var widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
            widgets.addInstalledProvider(w);
            widgets.addInstalledProvidersForProfile(Process.myUserHandle(), w);
            iconPack = "";
        }
        // Icon packs answer the themes action as well as the launcher one.
        IntentFilter f = new IntentFilter(!iconPack.isEmpty() ? "org.adw.launcher.THEMES" : Intent.ACTION_MAIN);
        f.addAction(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Main"), f);
        // The icon pack's resources are keyed by package in ShadowPackageManager's static map.
        if (!iconPack.isEmpty()) ShadowPackageManager.resources.put(pkg, new Resources(app.getAssets(), null, null) {
            public int getIdentifier(String n, String t, String p) {
                // Every xml lookup returns id 1, and other types resolve in the platform package,
                // so star_on is the platform drawable.
                return t.equals("xml") ? 1 : super.getIdentifier(n, t, "android");
            }

            public XmlResourceParser getXml(int id) {
                var x = Xml.newPullParser();
                try {
                    // The parser yields one item that maps the pack's own Main activity to
                    // star_on, so the pack draws its entry as a star.
                    x.setInput(new StringReader("<i component='ComponentInfo{" + pkg + "/" + pkg + ".Main}' drawable='star_on'/>"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // The XmlPullParser is exposed as an XmlResourceParser by a proxy that forwards
                // each call to it.
                return (XmlResourceParser) java.lang.reflect.Proxy.newProxyInstance(Xml.class.getClassLoader(), new Class<?>[] {XmlResourceParser.class},
                        (o, m, a) -> m.invoke(x, a));
            }
        });
    }

    /** doubletap [2]: a double tap with one (two) fingers mid-screen. */
    public static void doubleTap(View root, boolean two) {
        // Two pointers at the centre with ids 0 and 1; one-finger taps use only the first.
        var p = new MotionEvent.PointerProperties[] {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        var c = new MotionEvent.PointerCoords[] {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[1].id = 1;
        c[0].x = c[1].x = root.getWidth() / 2;
        c[0].y = c[1].y = root.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // Actions above 1 are sent with two pointers, the others with one; 0 and 1 are down and
        // up.
        for (int action : two ? new int[] {0, 261, 262, 1, 0, 261, 262, 1} : new int[] {0, 1, 0, 1}) {
            // t is read for the down time before it grows, so events fall at t+50, t+100 and so
            // on, each with the previous event's time as its down time.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, action, action > 1 ? 2 : 1, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    public static void task(String pkg) {
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // The returned list is copied so it can be extended; up to nine existing tasks are kept,
        // and one with base intent PKG/PKG.Main is appended.
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>(am.getRecentTasks(9, 0));
        tasks.add(new ActivityManager.RecentTaskInfo());
        tasks.get(tasks.size() - 1).baseIntent = new Intent().setClassName(pkg, pkg + ".Main");
        shadowOf(am).setRecentTasks(tasks);
    }

    /** Drags start in the drag command only. */
    @Implements(View.class)
    public static class Drags extends ShadowView {
        /**
         * Set only while drag long-presses its source; while null, every drag start fails.
         */
        static DragEventBuilder drag;

        @Implementation
        protected boolean startDragAndDrop(ClipData data, View.DragShadowBuilder shadow, Object local, int flags) {
            // Records the clip data and local state so the drop events built later carry them.
            if (drag != null) drag.setClipData(data).setLocalState(local);
            return drag != null;
        }
    }

    @Implements(TextView.class)
    public static class TextDrags extends Drags {
    }

    /** drag TEXT ONTO: long-presses TEXT, then sends the drag events that drop it on ONTO. */
    private void drag(String arg) {
        int i = arg.lastIndexOf(' ');
        // The text up to the last space is the source and the final word the target, so only the
        // source may contain spaces.
        DragEventBuilder e = Drags.drag = DragEventBuilder.newBuilder();
        // The long press must start the drag while Drags.drag is set; clearing it right after
        // means later long presses start nothing.
        clickView(find(root(), arg.substring(0, i)), true);
        Drags.drag = null;
        View r = root(), v = find(r, arg.substring(i + 1));
        Rect b = new Rect();
        v.getGlobalVisibleRect(b);
        // Sends DragEvent actions 1 to 4 (started, location, drop, ended) at the target's centre,
        // all dispatched from the root.
        for (int a = 1; a < 5; a++) r.dispatchDragEvent(e.setAction(a).setX(b.exactCenterX()).setY(b.exactCenterY()).build());
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
