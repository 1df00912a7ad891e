/*
 * Calls launcher helper classes directly, the way their owners call them, and checks results
 * through a shared list that callbacks append to. The tests cover parcel decoding, threads and
 * runnables, views, animation values, memory access and service connections. They also cover a
 * socket pool, installation ids, event transport and upload, crash reports, strict mode, dialogs
 * and coroutine helpers. Asynchronous work is awaited with until(), which alternates between
 * advancing the main looper and sleeping.
 */
package com.android.launcher3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.animation.*;
import android.app.job.JobScheduler;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;
import androidx.preference.Preference;
import com.android.launcher3.compat.LauncherAppsCompat;
import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import kotlinx.coroutines.Dispatchers;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import projekt.launcher.*;

/** Inner calls, made as their owners make them. */
@RunWith(RobolectricTestRunner.class)
public class InnerCallsTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * Each test starts with an empty list; callbacks append in call order, and the assertions
   * compare whole lists.
   */
  private final List<Object> seen = new ArrayList<>();

  private static void until(BooleanSupplier done) throws Exception {
    // Up to 200 rounds of 25 ms looper time plus a 25 ms sleep, about 5 s of wall time, before the
    // final assertion fails.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      idle(25);
      Thread.sleep(25);
    }
    assertTrue(done.getAsBoolean());
  }

  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
  }

  /** A field header (20293: object) whose size end() fills in. */
  private static int begin(Parcel p, int id) {
    // All 16 high bits set mark a header whose length is in the next int; the zero written next is
    // a placeholder.
    p.writeInt(0xFFFF0000 | id);
    p.writeInt(0);
    // The returned position is where the body starts, which end() needs to compute the length.
    return p.dataPosition();
  }

  private static void end(Parcel p, int start) {
    int at = p.dataPosition();
    // Steps back to the placeholder just before the body, writes the body's byte count, then
    // returns to the end.
    p.setDataPosition(start - 4);
    p.writeInt(at - start);
    p.setDataPosition(at);
  }

  @Test
  public void parcels() {
    var p = Parcel.obtain();
    // Five nested headers (outer object, field 3, an object, field 2, innermost object), closed in
    // reverse order below.
    int[] open = {begin(p, 20293), begin(p, 3), begin(p, 20293), begin(p, 2), begin(p, 20293)};
    // Inline header: the upper half holds the value's byte length (8 for the long, 4 for the ints)
    // and the lower half the field id.
    p.writeInt(8 << 16 | 3);
    p.writeLong(7);
    int name = begin(p, 1);
    p.writeString("maps");
    end(p, name);
    p.writeInt(4 << 16 | 9);
    p.writeInt(1);
    // Closes the four inner headers from the innermost outward; the outer one stays open for its
    // field 1.
    for (int i = 4; i > 0; i--) end(p, open[i]);
    p.writeInt(4 << 16 | 1);
    p.writeInt(12);
    end(p, open[0]);
    p.setDataPosition(0);
    var r = ParcelableResult.CREATOR.createFromParcel(p);
    var data = r.item.feature;
    // The outer field 1 gives 12, and the inner fields give the name and version 7; fields never
    // written keep 0 and null.
    assertEquals("12 maps 0 7 null null", r.versionCode + " " + data.name + " " + data.oldVersion + " " + data.version
        + " " + r.status + " " + r.item.packageName);
  }

  @Test
  public void tasksAndThreads() throws Exception {
    // The format string and its argument make the thread name "task 3" while runTask runs.
    new NamedRunnable("task %d", 3) {
      public void runTask() {
        seen.add(Thread.currentThread().getName());
      }
    }.run();
    // A fresh BooleanThreadLocal reads false.
    seen.add(new BooleanThreadLocal().get());
    var registry = new TaskRegistry(new TaskSource("pool"));
    registry.add("a");
    registry.add("b");
    // Removing index 0 drops "a", leaving only "b".
    registry.removeAt(0);
    // The boosted call records -2 and the worker handler records 10, the foreground and background
    // thread priorities.
    WorkerThreads.runBoosted(() -> seen.add(Process.getThreadPriority(Process.myTid())));
    WorkerThreads.getHandler().post(() -> seen.add(Process.getThreadPriority(Process.myTid())));
    shadowOf(WorkerThreads.getHandler().getLooper()).idle();
    // Both runnables run in the order given, adding 1 then 2.
    new ActionRunnable(() -> seen.add(1), () -> seen.add(2)).run();
    var pref = new Preference(ctx);
    // With a Preference, the runnable sets its summary to the given text.
    new ActionRunnable(pref, "name").run();
    seen.add(pref.getSummary());
    assertEquals(List.of("task 3", false, -2, 10, 1, 2, "name"), seen);
    assertEquals(List.of("b"), registry.tasks);
    var set = new AnimatorSet();
    // With an AnimatorSet and a list, the runnable starts the set with both animators as its
    // children.
    new ActionRunnable(set, List.of(ValueAnimator.ofInt(0, 1), ValueAnimator.ofInt(1, 0))).run();
    assertTrue(set.isStarted() && set.getChildAnimations().size() == 2);
    // Loads a bitmap of size 8 from a drawable factory off the main thread; the result arrives as
    // the eighth entry.
    new BitmapLoader(seen::add).load(ColorDrawable::new, 8);
    until(() -> seen.size() == 8);
    assertEquals(8, ((Bitmap) seen.get(7)).getWidth());
  }

  @Test
  public void homeScreen() throws Exception {
    try (var c = Robolectric.buildActivity(ProjektLauncher.class).setup()) {
      var l = c.get();
      var app = new ItemInfo();
      app.intent = new Intent().setComponent(l.getComponentName());
      var folder = new FolderInfo("f");
      folder.add(new ShortcutInfo(app.intent, "old"));
      l.itemUpdater.updateItems(List.of(app));
      l.itemUpdater.updateFolder(folder);
      // Waits until the updater has filled in the app title and replaced the folder shortcut's old
      // title.
      until(() -> app.title != null && !"old".equals(folder.contents.get(0).title));
      assertSame(l, l.ready.get());
      // ready accepts a value only once; a second set throws.
      assertThrows(IllegalStateException.class, () -> l.ready.set(() -> null));
      l.overlays.add(() -> "late");
      // Runnable::run delivers events on the calling thread, so the Event is in the list right
      // after onPackageAdded.
      LauncherAppsCompat.getInstance(l).addEventHandler(seen::add, Runnable::run);
      LauncherAppsCompat.getInstance(l).onPackageAdded("pkg", Process.myUserHandle());
      assertTrue(l.overlays.get().contains("late") && ((Event) seen.get(0)).packageName.equals("pkg"));
      var bar = new Toolbar(l);
      l.dragLayer.addView(bar);
      // The menu provider adds item A, and SwitchRunnable later applies it, leaving exactly one
      // menu item.
      MenuFilter.addMenuProvider(bar, (menu, inflater) -> menu.add("A"));
      ActivityHolder.get();
      idle(0);
      new SwitchRunnable(bar).run();
      assertTrue(bar.getMenu().size() == 1 && ActivityHolder.get().isActive());
    }
  }

  @Test
  public void viewRunnables() {
    var rows = new android.widget.LinearLayout(ctx);
    var input = new android.widget.EditText(ctx);
    var content = new View(ctx);
    var loading = new View(ctx);
    for (View v : new View[] {input, content, loading, new View(ctx), new View(ctx), new View(ctx)}) rows.addView(v);
    Robolectric.setupActivity(android.app.Activity.class).setContentView(rows);
    new SwitchRunnable(new ShortcutHolder(rows)).run();
    content.setAlpha(0);
    new SwitchRunnable(new LauncherAppTransitionManagerImpl(content)).run();
    new SwitchRunnable(new AnimationHolder(content, loading)).run();
    // "ma" is replaced by "map" before 200 ms pass, so only "map" is reported, together with its
    // only match, Maps.
    new SearchHolder(input, List.of("Mail", "Maps", "Clock"), (q, m) -> seen.add(q + m));
    input.setText("ma");
    input.setText("map");
    idle(200);
    assertEquals(List.of("map[Maps]"), seen);
    // The shortcut holder hides row 3 and leaves row 0 at scale 1; the transition restores content
    // alpha and hides the loading view.
    assertTrue(rows.getChildAt(3).getVisibility() == View.GONE && rows.getChildAt(0).getScaleX() == 1);
    assertTrue(content.getAlpha() == 1 && loading.getVisibility() == View.GONE);
  }

  @Test
  public void animationValues() {
    var c = new Composition();
    c.endFrame = 90;
    c.frameRate = 30;
    c.layerMap = new LongSparseArray<>();
    c.layerMap.put(1, new Layer(c, "root", 0));
    c.layers = List.of(new Layer(c, "child", 1));
    c.addWarning("w");
    // 90 frames at 30 fps give 3000.0 ms; toString lists each layer with its parent found in
    // layerMap.
    assertEquals("LottieComposition:\n\tchild\n\t\tParents: root\n3000.0[w]", c + "" + c.getDurationMs() + c.warnings);
    var k = new FixedValueKeyframe<Object, Float>((sf, ef, from, to, lp, ip, p) -> from * p, 4f);
    // The interpolator returns from × progress, here 4 × 0.25 = 1.
    k.setProgress(0.25f);
    var faded = new View(ctx);
    var signal = new CancellationSignal();
    // The null target in the array is skipped; completing the fade cancels the signal and leaves
    // the view at alpha 0.
    var fade = new MultiTypeDelegate(signal).startAnimation(new AnimationTarget[] {new AnimationTarget(faded), null});
    ((ValueAnimator) fade.getChildAnimations().get(0)).setCurrentFraction(1);
    assertTrue(k.getCurrentValue() == 1 && signal.isCanceled() && faded.getAlpha() == 0);
    var drawable = new ColorDrawable();
    // Drawing on a 4 × 3 bitmap sets the drawable's bounds to the canvas size.
    new MultiTypeDelegate(new CanvasRenderer(drawable)).draw(new Canvas(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)));
    assertEquals(new Rect(0, 0, 4, 3), drawable.getBounds());
  }

  /**
   * Gives the abstract accessors fixed stub bodies, so the test exercises only the base class's
   * behaviour.
   */
  static class Accessor extends MemoryAccessor<Object> {
    Accessor(List<?> values) { super(values); }
    Accessor(sun.misc.Unsafe unsafe) { super(unsafe); }
    public float getFloat(Object t, long o) { return 0; }
    public float getValue(Object t) { return 0; }
    public void setFloat(Object t, float v) {}
    public double getDouble(Object t, long o) { return 0; }
    public void putDouble(Object t, long o, double v) {}
    public boolean getBoolean(Object t, long o) { return false; }
    public void putBoolean(Object t, long o, boolean v) {}
    public void putByte(Object t, long o, byte v) {}
    public void putFloat(Object t, long o, float v) {}
  }

  @Test
  public void memoryAccessorKinds() throws Exception {
    var field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
    field.setAccessible(true);
    // The static theUnsafe field is read reflectively to build the memory-backed accessor.
    var unsafe = new Accessor((sun.misc.Unsafe) field.get(null));
    int[] cell = {0};
    // Writing at the array's base offset stores into element 0, so cell[0] becomes 7.
    unsafe.putInt(cell, unsafe.arrayBaseOffset(int[].class), 7);
    var values = new Accessor(List.of(new Keyframe<>(1, 1, 0f, 1f, null)));
    // A list-backed accessor with a keyframe counts as static, and an empty list gives an empty
    // toString.
    assertTrue(cell[0] == 7 && values.isStatic() && new Accessor(List.of()).toString().isEmpty());
  }

  @Test
  public void connections() {
    var client = new ServiceConnection() {
      public void onServiceConnected(ComponentName n, IBinder b) { seen.add("on"); }
      public void onServiceDisconnected(ComponentName n) { seen.add("off"); }
      public void onNullBinding(ComponentName n) { seen.add("null"); }
    };
    var name = new ComponentName(ctx, "Service");
    // Binding to this name now yields the given binder, so connect() reports "on".
    shadowOf((android.app.Application) ctx).setComponentNameAndServiceForBindService(name, new Binder());
    var registry = new ServiceBinderRegistry(ctx, new Intent().setComponent(name));
    registry.connect(client, Runnable::run);
    idle(0);
    // The second binderDied adds nothing: the disconnect is reported once and the registry is left
    // empty.
    registry.onNullBinding(name);
    registry.binderDied();
    registry.binderDied();
    assertEquals(List.of("on", "null", "off"), seen);
    assertTrue(registry.mBinder == null && registry.mConnections.isEmpty());
    var fused = new FusedLocationClient(ctx);
    LocationUpdateListener listener = seen::add;
    fused.requestLocationUpdates(listener, 1000);
    fused.removeLocationUpdates(listener);
    // Removing the listener empties the delegate's list; a disconnect does the same for a listener
    // that is still registered.
    assertTrue(fused.client.delegate.listeners.isEmpty());
    fused.requestLocationUpdates(listener, 1000);
    fused.client.disconnect();
    assertFalse(fused.client.isConnected() || !fused.client.delegate.listeners.isEmpty());
  }

  @Test
  public void connectionPool() throws Exception {
    // Port 0 picks a free port, and the backlog of 5 accepts both connections.
    try (var server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
      // With room for one idle connection, the first released socket is closed while the second is
      // kept; the second closes no sooner than 400 ms after release.
      var pool = new DelayedTaskScheduler(1, 400, TimeUnit.MILLISECONDS);
      var host = server.getInetAddress().getHostAddress();
      var first = pool.acquire(host, server.getLocalPort(), 1000);
      var second = pool.acquire(host, server.getLocalPort(), 1000);
      pool.release(first);
      long released = System.nanoTime();
      pool.release(second);
      until(() -> first.mSocket.isClosed());
      assertFalse(second.mSocket.isClosed());
      until(() -> second.mSocket.isClosed() && !pool.mCleanupRunning);
      assertTrue(System.nanoTime() - released >= 400_000_000L && pool.mConnections.isEmpty());
    }
  }

  @Test
  public void installationIdOnce() {
    var generator = new FidGenerator(ctx, Runnable::run);
    generator.getId(seen::add);
    generator.getId(seen::add);
    new FidGenerator(ctx, Runnable::run).getId(seen::add);
    // The id is 22 characters, starting with c to f; all three calls, including one on a new
    // generator, return that same value.
    assertTrue(((String) seen.get(0)).matches("[c-f][\\w-]{21}"));
    assertEquals(Collections.nCopies(3, seen.get(0)), seen);
  }

  private static TransportBackend.Response post(URL url, Object body) {
    // Wraps TransportBackend in MultiTypeDelegate and casts what execute returns to a Response.
    return (TransportBackend.Response) new MultiTypeDelegate(new TransportBackend(5000))
        .execute(new TransportBackend.Request(url, "key", body));
  }

  @Test
  public void transport() throws Exception {
    var server = new EventTransportServer();
    var url = new URL(server.getUrl());
    var body = new JSONObject().put("a", 1);
    // Plain and gzip replies alike carry a 1000 ms wait before the next request, and the server
    // still receives the JSON text.
    assertEquals(1000, post(url, body).nextRequestWaitMillis);
    server.gzip = true;
    assertEquals(1000, post(url, body).nextRequestWaitMillis);
    assertEquals("{\"a\":1}", server.received.get(1));
    server.code = 302;
    // A 302 yields a redirect to the same URL and a 500 is reported as is; a non-JSON body gives
    // 400, and a closed server gives 500.
    assertEquals(url, post(url, body).redirect);
    server.code = 500;
    assertEquals(500, post(url, body).code);
    assertEquals(400, post(url, "x").code);
    server.close();
    assertEquals(500, post(url, body).code);
    var store = new EventStore(ctx);
    // The payload is stored with two metadata entries; an upload result of 400 then clears the
    // batch.
    store.persist("t", "payload", Map.of("a", "1", "b", "2"));
    assertEquals(2, store.loadMetadata("t").values().iterator().next().size());
    assertTrue(new EventUploader(store).onUploadResult("t", 400, store.loadBatch("t").keySet()));
    assertTrue(store.loadBatch("t").isEmpty());
  }

  @Test
  public void transportListeners() {
    // Every listener given receives the event, in order.
    new MultiTargetListener((EventDispatcher.Listener<?>) e -> seen.add(1), (EventDispatcher.Listener<?>) e -> seen.add(2)).onEvent(null);
    var value = new CompletionValue();
    var ok = new CompletionSource<CompletionValue>(new CancellationSource(0));
    // onFailure(null) completes the task with the value, while a real error fails it with that
    // exception.
    new MultiTargetListener(ok, value).onFailure(null);
    var failed = new CompletionSource<CompletionValue>(new CancellationSource(0));
    var error = new Exception();
    new MultiTargetListener(failed, value).onFailure(error);
    assertTrue(ok.task.getResult() == value && failed.task.getException() == error);
    assertEquals(List.of(1, 2, "v"), List.of(seen.get(0), seen.get(1), new MultiTypeDelegate(new ValueLoader(() -> "v")).getResult()));
  }

  @Test
  public void crashReports() throws Exception {
    var server = new EventTransportServer();
    App.getPrefs().prefs.edit().putString(TaskRunner.PREF_URL, server.getUrl()).commit();
    var report = new File(ctx.getFilesDir(), "crash_reports/report");
    var dump = new File(report.getParent(), "native/dump");
    dump.getParentFile().mkdirs();
    Files.write(report.toPath(), "boom".getBytes());
    Files.write(dump.toPath(), "native".getBytes());
    ReflectionHelpers.setStaticField(CrashReportSender.class, "sInstance", null);
    try (var c = Robolectric.buildActivity(ProjektLauncher.class).setup()) {
      // Starting the launcher uploads the stored report and native dump, deletes both files and
      // the event batch, and schedules job 1.
      until(() -> !report.exists() && !dump.exists() && new EventStore(ctx).loadBatch("crash_reports").isEmpty());
      assertTrue(server.received.toString().contains("boom"));
      assertNotNull(ctx.getSystemService(JobScheduler.class).getPendingJob(1));
      var job = Robolectric.setupService(JobInfoSchedulerService.class);
      // onStartJob returns true because the work continues in the background and is finished
      // later.
      assertTrue(job.onStartJob(null));
      until(() -> shadowOf(job).getIsJobFinished());
    }
  }

  @Test
  public void strictMode() {
    // Mode "1" logs violations as warnings and "2" throws them on the main looper; null turns the
    // policy off again for other tests.
    FragmentStrictMode.apply("1");
    new Fragment().setUserVisibleHint(true);
    idle(0);
    assertEquals(Log.WARN, ShadowLog.getLogsForTag("FragmentStrictMode").get(0).type);
    FragmentStrictMode.apply("2");
    new Fragment().setUserVisibleHint(true);
    assertThrows(Violation.class, () -> idle(0));
    FragmentStrictMode.apply(null);
  }

  @Test
  public void materialDialogBehaviour() {
    var dialog = new com.afollestad.materialdialogs.MaterialDialog(Robolectric.setupActivity(android.app.Activity.class), DialogStyler.INSTANCE);
    dialog.negativeButton(null, "No", null);
    dialog.positiveButton(null, "Yes", null);
    dialog.show();
    idle(0);
    assertTrue(DialogStyler.INSTANCE.getActionButton(dialog, com.afollestad.materialdialogs.WhichButton.NEGATIVE).isFocused());
    // 0xF0 is the adjust mask of softInputMode, and the dialog must use adjust resize.
    assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, dialog.getWindow().getAttributes().softInputMode & 0xF0);
    assertTrue(dialog.getView().getBackground() instanceof android.graphics.drawable.GradientDrawable);
  }

  @Test
  public void theRest() throws Exception {
    var provider = (NodeProviderCompat.Api26Provider) new NodeProviderCompat() {
      public boolean performAction(int view, int action, Bundle args) { return action == 16; }
    }.impl;
    // Action 16 is ACTION_CLICK, which the override handles; the focus search returns null.
    assertTrue(provider.performAction(1, 16, null) && provider.findFocus(1) == null && SdkFlags.CONFIG_FLAGS == 1 << 25);
    ValueSource.DEFAULT.set(new ValueSource("v"));
    assertEquals("v", DefaultValueSupplier.INSTANCE.get());
    // Reset so that the default value does not leak into other tests.
    ValueSource.DEFAULT.set(new ValueSource(null));
    WindowManagerSpyHolder.INSTANCE.getWindowViewsSpy().getValue().addListener((view, added) -> { seen.add(added); return kotlin.Unit.INSTANCE; });
    Robolectric.buildActivity(android.app.Activity.class).setup().destroy();
    // The window spy reports the activity's view as added on setup and as removed on destroy.
    assertEquals(List.of(true, false), seen);
    // The suspend helper rethrows the given exception out of runBlocking.
    assertThrows(IllegalStateException.class, () -> kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
        (scope, c) -> KotlinExtensionsKt.suspendAndThrow(new IllegalStateException(), c)));
    var owner = Robolectric.setupActivity(androidx.activity.ComponentActivity.class);
    // The block runs once the lifecycle reaches RESUMED, which setupActivity has already done, and
    // its value is returned.
    assertEquals("v", kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, c) ->
        WhenStateAtLeastCoroutineKt.whenStateAtLeastCoroutine(scope, owner.getLifecycle(), androidx.lifecycle.Lifecycle.State.RESUMED, (s, c2) -> "v", c)));
    // Folding the IO dispatcher's context with the predicate, starting from false, yields false.
    assertEquals(false, Dispatchers.getIO().fold(false, BooleanOrPredicate.INSTANCE));
  }
}
