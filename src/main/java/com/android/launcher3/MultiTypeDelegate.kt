/*
 * Routes many unrelated callback interfaces through one class. Each constructor overload stores
 * the wrapped object together with an integer kind code, and each interface method either casts
 * the delegate to the one type it serves or switches on the kind to pick a branch. The two final
 * fields are the only state, so an instance works only for the callbacks that match the object it
 * was built with; a mismatched callback generally ends in a ClassCastException. The branches cover
 * preference reactions, window insets, typeface updates, deferred results, report upload over
 * HTTP, cursor grouping and latch signalling.
 */
package com.android.launcher3

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.graphics.Typeface
import android.os.CancellationSignal
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip
import com.android.launcher3.folder.Folder
import com.android.launcher3.notification.NotificationFooterLayout
import com.android.launcher3.notification.NotificationHolder
import com.android.quickstep.views.TaskView

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.ChooseIconActivity
import projekt.launcher.fragments.PreferenceBaseFragment
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.OverviewCustomizationFragment
import projekt.launcher.utils.services.ProjektAccessibilityService

/**
 * Shared callback implementation: each constructor records which object it wraps,
 * and every callback picks its behaviour from that kind.
 */
class MultiTypeDelegate private constructor(
    @JvmField val delegate: Any,
    @JvmField val delegateKind: Int
) : LauncherStateTracker.Callback,
    Preference.OnPreferenceChangeListener,
    FontManager.Listener,
    PreviewRenderer.Listener,
    ModelUpdater.TaskCallback,
    NotificationFooterLayout.Listener,
    WindowAnimationProvider,
    PagedView.TaskCallback,
    ViewTraversal.Listener,
    InsetsDispatcher.Listener,
    EventStore.Mapper,
    EventStore.Producer,
    DeferredValue.Listener,
    CanvasDrawer,
    TransactionGuard.Section,
    TaskChain.Listener,
    SearchView.OnCloseListener,
    ViewPredicate,
    Preference.OnPreferenceClickListener {

    /**
     * Each overload only fixes the kind code. The codes are distinct across overloads and are the
     * values the when blocks below compare against, so changing a code here means changing the
     * matching branch as well.
     */
    constructor(delegate: Activity): this(delegate, 1)

    constructor(delegate: SQLiteDatabase): this(delegate, 16)

    constructor(delegate: CancellationSignal): this(delegate, 8)

    constructor(delegate: ListPreference): this(delegate, 28)

    constructor(delegate: LauncherStateTracker): this(delegate, 0)

    constructor(delegate: CanvasRenderer): this(delegate, 5)

    constructor(delegate: TransportBackend): this(delegate, 11)

    constructor(delegate: ResultSource): this(delegate, 13)

    constructor(delegate: CrashReportSender): this(delegate, 19)

    constructor(delegate: ValueLoader): this(delegate, 12)

    constructor(delegate: PageLoader): this(delegate, 10)

    constructor(delegate: PersonalWorkSlidingTabStrip): this(delegate, 2)

    constructor(delegate: StartupRescheduler): this(delegate, 14)

    constructor(delegate: Folder.TitleHolder): this(delegate, 4)

    /**
     * Kotlin chooses the overload from the argument's static type, so a folder passed as Folder
     * gets 3 while its title holder passed as Folder.TitleHolder gets 4.
     */
    constructor(delegate: Folder): this(delegate, 3)

    constructor(delegate: NativeComponentController): this(delegate, 18)

    constructor(delegate: TransactionGuard): this(delegate, 21)

    constructor(delegate: AppListReceiver): this(delegate, 24)

    constructor(delegate: NotificationHolder): this(delegate, 7)

    constructor(delegate: TaskRunner): this(delegate, 15)

    constructor(delegate: TaskView): this(delegate, 9)

    constructor(delegate: ArrayList<*>): this(delegate, 6)

    constructor(delegate: Map<*, *>): this(delegate, 17)

    constructor(delegate: CountDownLatch): this(delegate, 20)

    constructor(delegate: ProjektLauncher): this(delegate, 22)

    constructor(delegate: ChooseIconActivity): this(delegate, 23)

    constructor(delegate: SearchFragment): this(delegate, 26)

    constructor(delegate: GesturesFragment): this(delegate, 27)

    constructor(delegate: OverviewCustomizationFragment): this(delegate, 29)

    /**
     * Overload choice happens at compile time, so an object passed under a broader declared type
     * receives that broader type's code and reaches that type's branches.
     */
    constructor(delegate: PreferenceBaseFragment): this(delegate, 25)

    /**
     * Always returns true, so the preference accepts and stores every new value; only the side
     * effects differ by kind.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (delegateKind) {
            27 -> {
                delegate as GesturesFragment
                // The cast throws if the value is not a String.
                newValue as String
                // Only the three screen-lock methods trigger an action; any other value falls
                // through and nothing happens.
                when (newValue) {
                    "screen_lock_accessibility" -> {
                        val context = delegate.requireContext()
                        // A null instance means the service is not running, so the user is sent to
                        // accessibility settings and told why by a toast; when it is running,
                        // nothing happens.
                        if (ProjektAccessibilityService.instance == null) {
                            context.startActivity(
                                Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                            Toast.makeText(
                                context,
                                R.string.accessibility_service_toast,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    "screen_lock_device_admin" -> {
                        val context = delegate.requireContext()
                        // The non-null assertion throws if the device policy service cannot be
                        // obtained.
                        val devicePolicyManager = ContextCompat.getSystemService(context, DevicePolicyManager::class.java)!!
                        val deviceAdmin = ComponentName(context, GesturesFragment.DeviceAdminHandler::class.java)
                        // The admin request is shown only when the component is not already an
                        // active admin, so choosing this option again does not prompt twice.
                        if (!devicePolicyManager.isAdminActive(deviceAdmin)) {
                            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin)
                            // Inserts the app name into the explanation text shown on the system's
                            // add-admin screen.
                            val description = String.format(
                                context.getString(R.string.device_admin_request_desc),
                                context.getString(R.string.app_name)
                            )
                            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, description)
                            context.startActivity(intent)
                        }
                    }
                    "screen_lock_rooted" -> {
                        RootActions.lockScreen(delegate.requireContext())
                    }
                }
            }
            else -> {
                delegate as ListPreference
                // Only the exact string "hidden" hides the preference; any other value, including
                // null, makes it visible. For example, "hidden" gives setVisible(false) and
                // "shown" gives setVisible(true).
                delegate.setVisible(!(newValue == "hidden"))
            }
        }
        return true
    }

    override fun bindItems(callbacks: ModelUpdater.Callbacks) {
        delegate as ArrayList<*>
        // Passes the stored list itself to the callbacks rather than a copy.
        callbacks.addItems(delegate)
    }

    /**
     * Refreshes the icon list when the search view closes. Returning false leaves the SearchView's
     * default close handling in place.
     */
    override fun onClose(): Boolean {
        (delegate as ChooseIconActivity).updateIconList(true)
        return false
    }

    override fun createActivityOptions(handler: Handler, timeUntilReveal: Long): ActivityOptions {
        // Hands this delegate, the handler and the reveal delay to the factory, which decides what
        // the options contain.
        return ActivityOptionsFactory.create(
            this,
            handler,
            timeUntilReveal
        )
    }

    /**
     * Cancels the stored signal before the animation is built, so the work it guards stops before
     * the targets start fading.
     */
    override fun startAnimation(targets: Array<AnimationTarget?>): AnimatorSet {
        (delegate as CancellationSignal).cancel()
        // The animated value falls from 1 to 0, and the listener applies it to the targets on each
        // frame.
        val anim = ValueAnimator.ofFloat(1f, 0f)
        anim.addUpdateListener(
            TargetsFadeListener(
                targets
            )
        )
        return AnimatorSet().apply { play(anim) }
    }

    /**
     * Draws through the stored renderer with the second argument fixed at 1f.
     */
    override fun draw(canvas: Canvas) {
        (delegate as CanvasRenderer).render(canvas, 1f)
    }

    // Insets type 7 selects the system bars.
    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsWrapper
    ): WindowInsetsWrapper {
        // Every branch returns the same wrapper it received, so the insets are not consumed here
        // and still reach other listeners.
        when (delegateKind) {
            24 -> {
                delegate as AppListReceiver
                val insets = windowInsets.getInsets(7)
                delegate.applyInsets(insets)
                return windowInsets
            }
            25 -> {
                delegate as PreferenceBaseFragment
                val insets = windowInsets.getInsets(7)
                // The field is static, so every PreferenceBaseFragment reads the most recently
                // applied insets, not only this one.
                PreferenceBaseFragment.systemBarInsets = insets
                // Pads only the sides whose flag is set. For example, with only padTop true and a
                // top inset of 24, the padding becomes (0, 24, 0, 0).
                view.setPadding(
                    if (delegate.padLeft) PreferenceBaseFragment.systemBarInsets.left else 0,
                    if (delegate.padTop) PreferenceBaseFragment.systemBarInsets.top else 0,
                    if (delegate.padRight) PreferenceBaseFragment.systemBarInsets.right else 0,
                    if (delegate.padBottom) PreferenceBaseFragment.systemBarInsets.bottom else 0
                )
                return windowInsets
            }
            26 -> {
                delegate as SearchFragment
                val insets = windowInsets.getInsets(7)
                // The search root is padded on all four sides, whatever the flags.
                delegate.rootContainer.setPadding(
                    insets.left,
                    insets.top,
                    insets.right,
                    insets.bottom
                )
                return windowInsets
            }
            else -> {
                // Kind 29 lands here, as does every kind not matched above.
                delegate as OverviewCustomizationFragment
                delegate.applyInsets(windowInsets.getInsets(7))
                return windowInsets
            }
        }
    }

    override fun getResult(): Any? {
        // Kinds 12 and 13 produce a value; the fallback branch only reschedules work and yields
        // null.
        when (delegateKind) {
            12 -> return (delegate as ValueLoader).load()
            13 -> return (delegate as ResultSource).getFuture()
            else -> {
                delegate as StartupRescheduler
                // Every context the event store reports as active is handed back to the scheduler,
                // with 1 as the second argument.
                for (deliveryContext in delegate.eventStore.loadActiveContexts()) {
                    delegate.scheduler.schedule(deliveryContext, 1)
                }
                return null
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        delegate as Activity
        // The positive and neutral buttons share one listener class and are told apart by its
        // second argument; cancel only dismisses the dialog.
        val builder = DialogBuilder(delegate)
        builder.setTitle(R.string.pro_title)
        builder.setMessage(R.string.pro_title_description)
        builder.setPositiveButton(
            R.string.play_store,
            DialogActionListener(delegate, 2)
        ).setNegativeButton(
            android.R.string.cancel, DismissClickListener.INSTANCE
        ).setNeutralButton(
            R.string.pro_title_refresh,
            DialogActionListener(delegate, 3)
        ).show()
        // Returning false reports the click as not handled by this listener.
        return false
    }

    override fun execute(o: Any?): Any? {
        when (delegateKind) {
            11 -> {
                delegate as TransportBackend
                o as TransportBackend.Request
                TransportLog.debug("CctTransportBackend", "Making request to: %s", o.url)
                val httpURLConnection = o.url.openConnection() as HttpURLConnection
                // A 30000 ms (30 s) connect timeout is fixed, while the read timeout comes from
                // the backend.
                httpURLConnection.connectTimeout = 30000
                httpURLConnection.readTimeout = delegate.readTimeout
                httpURLConnection.doOutput = true
                // Redirects are not followed, so the 301, 302 and 307 check below can return the
                // target URL to the caller instead.
                httpURLConnection.instanceFollowRedirects = false
                httpURLConnection.requestMethod = "POST"
                httpURLConnection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.0")
                )
                // The body is sent as gzip-compressed JSON, and a compressed reply is accepted.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = o.apiKey
                // The key header is added only when the request carries a key.
                if (apiKey != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                // Failures while sending map to synthetic responses: an unreachable or unknown
                // host gives 500, and an encoding or other I/O failure gives 400. ConnectException
                // and UnknownHostException are IOException subclasses, so their clauses must stay
                // ahead of the IOException clause.
                try {
                    httpURLConnection.outputStream.use {
                        GZIPOutputStream(it).use { gzipStream ->
                            val bufferedWriter = BufferedWriter(OutputStreamWriter(gzipStream))
                            (delegate.encoder as JsonDataEncoder).encode(o.body, bufferedWriter)
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportBackend.Response(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return TransportBackend.Response(500, null, 0L)
                } catch (e: EncodingException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportBackend.Response(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return TransportBackend.Response(400, null, 0L)
                }
                // Reading the status code waits for the server's reply to the body written above.
                val responseCode = httpURLConnection.responseCode
                TransportLog.log("CctTransportBackend", "Status Code: $responseCode")
                TransportLog.log("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"))
                TransportLog.log("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"))
                // A redirect returns its code and the Location header as a URL with no wait time.
                // For example, a 307 carrying a new address becomes Response(307, thatUrl, 0).
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    return TransportBackend.Response(responseCode, URL(httpURLConnection.getHeaderField("Location")), 0L)
                }
                // Any other non-200 status returns just the code, with no URL and a wait of 0.
                if (responseCode != 200) {
                    return TransportBackend.Response(responseCode, null, 0L)
                }
                httpURLConnection.inputStream.use { inputStream ->
                    var responseStream: InputStream = inputStream
                    // The reply is decompressed only when the server labels it gzip; otherwise the
                    // raw stream is parsed.
                    if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                        responseStream = GZIPInputStream(inputStream)
                    }
                    try {
                        val logResponse = LogResponseParser.parse(
                            BufferedReader(InputStreamReader(responseStream))
                        )
                        // On success, the caller receives the wait time the server asked for
                        // before the next request.
                        return TransportBackend.Response(responseCode, null, logResponse.nextRequestWaitMillis)
                    } finally {
                        responseStream.close()
                    }
                }
            }
            else -> {
                // Groups cursor rows by the long in column 0, creating a set the first time a key
                // appears and adding an entry built from columns 1 and 2. For example, rows (5, a,
                // b) and (5, c, d) leave two entries under key 5.
                delegate as MutableMap<Long, MutableSet<EventStore.MetadataEntry>>
                o as Cursor
                while (o.moveToNext()) {
                    val entries = delegate.getOrPut(o.getLong(0)) { HashSet() }
                    entries.add(
                        EventStore.MetadataEntry(
                            o.getString(1),
                            o.getString(2),
                            null
                        )
                    )
                }
                // The results go into the stored map, so the return value is always null.
                return null
            }
        }
    }

    override fun onNativeAvailable(provider: ComponentProvider) {
        delegate as NativeComponentController
        // The message is logged only when debug logging is enabled for that tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        // Stores the component the provider yields in the controller's holder.
        delegate.availableComponent.set(provider.get() as NativeComponent)
    }

    override fun onTaskComplete(task: PendingTask): Any? {
        when (delegateKind) {
            19 -> {
                // The boolean result tells the caller whether the report was enqueued.
                return if (task.isSuccessful()) {
                    val report = task.getResult() as QueuedReport
                    val logger = CrashLogger.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: ${report.getIdentifier()}")
                    val reportFile: File = report.getReportFile()
                    // A failed delete is only logged as a warning; the result stays true because
                    // the report was already enqueued.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: ${reportFile.path}")
                    } else {
                        logger.warn("Crashlytics could not delete report file: ${reportFile.path}")
                    }
                    true
                } else {
                    // An unsuccessful task logs its exception and returns false, and the report
                    // file is left in place.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException())
                    false
                }
            }
            else -> {
                delegate as CountDownLatch
                // Each completion lowers the latch by one; threads waiting on it resume once it
                // reaches zero.
                delegate.countDown()
                return null
            }
        }
    }

    override fun test(view: View): Boolean {
        // Accepts any view that is not GONE and is not the stored task view itself; invisible
        // views still pass. The comparison uses identity, so an equal but separate view is
        // accepted.
        return view.visibility != View.GONE && view !== delegate as TaskView
    }

    override fun setTypeface(typeface: Typeface) {
        when (delegateKind) {
            2 -> {
                delegate as PersonalWorkSlidingTabStrip
                val tabContainer = delegate.tabContainer
                // A null tab container makes this a no-op.
                if (tabContainer != null) {
                    for (i in 0 until tabContainer.childCount) {
                        val child = delegate.tabContainer.getChildAt(i)
                        // Only Button children get the typeface; other children keep theirs.
                        if (child is Button) {
                            child.setTypeface(typeface)
                        }
                    }
                }

            }
            3 -> {
                delegate as Folder
                delegate.folderName.typeface = typeface
            }
            else -> {
                delegate as Folder.TitleHolder
                // Applies to the enclosing folder's title.
                delegate.folder.folderName.typeface = typeface
            }
        }
    }
}
