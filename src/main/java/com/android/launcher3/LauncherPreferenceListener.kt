/*
 * Routes several unrelated UI callbacks through one object. Each public constructor pairs a target
 * with an integer kind, and each callback casts target to the type its branch expects. Preference
 * changes toggle visibility or enabled state, ask for storage permission before applying a value,
 * or recreate the activity. Clicks open system settings or notification-access flows, a location
 * completion either forwards a fix to a smartspace search controller or issues a one-shot
 * current-location request, a billing result updates purchase state, and a typeface callback
 * restyles text views. The kind and target pair is fixed at construction, so only callbacks
 * matching an instance's constructor pass their casts.
 */
package com.android.launcher3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.SystemClock
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.karumi.dexter.Dexter
import java.util.concurrent.Executor
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment
import projekt.launcher.fragments.layout.widgets.Qsb
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.payments.PaymentsFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.NotificationServicePreference
import projekt.launcher.views.smartspace.SmartspaceView

/**
 * The private primary constructor means kind and target are only paired through the typed
 * constructors below. Kinds 0 to 7, 9 and 10 are each used by exactly one of them.
 */
class LauncherPreferenceListener private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    ResultCallbacks.Listener,
    PermissionCallbacks.Listener,
    LocationTaskCallbacks {

    /**
     * The when branches in the callbacks look up these kind numbers, so changing a number here
     * needs the matching branch changed too.
     */
    constructor(target: SwitchPreference) : this(0, target)

    constructor(target: InterfaceDockFragment) : this(1, target)

    constructor(target: InterfaceRecentsFragment) : this(2, target)

    constructor(target: Qsb) : this(3, target)

    constructor(target: ColorFragment) : this(5, target)

    constructor(target: PaymentsFragment) : this(6, target)

    constructor(target: ColorPickerPreference) : this(4, target)

    constructor(target: NotificationServicePreference) : this(7, target)

    constructor(target: SmartspaceView) : this(10, target)

    constructor(target: Array<TextView?>) : this(9, target)

    /**
     * Returning true lets the preference store newValue. Kinds 1 and 2 return false, so the value
     * is not saved here and is handed to the permission listener instead.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (this.kind) {
            0 -> {
                val hideAppsMainPage = this.target as SwitchPreference
                // newValue must be a Boolean. For example, switching the controlling option off
                // hides this switch and also unchecks it, so the hidden switch is not left
                // checked.
                val isChecked = newValue as Boolean
                hideAppsMainPage.isVisible = isChecked
                if (!isChecked) {
                    hideAppsMainPage.isChecked = false
                }
                return true
            }
            1 -> {
                val dockFragment = this.target as InterfaceDockFragment
                val listener = StoragePermissionListener2(newValue, dockFragment)
                // Dexter checks READ_EXTERNAL_STORAGE and calls the listener later, after this
                // method has already returned false.
                Dexter.withContext(dockFragment.requireContext()).withPermission(
                    "android.permission.READ_EXTERNAL_STORAGE"
                ).withListener(listener).check()
                return false
            }
            2 -> {
                val pageFragment = this.target as InterfaceRecentsFragment
                val listener = InterfaceRecentsFragment.Listener(pageFragment, newValue)
                Dexter.withContext(pageFragment.requireContext()).withPermission(
                    "android.permission.READ_EXTERNAL_STORAGE"
                ).withListener(listener).check()
                return false
            }
            4 -> {
                val target = this.target as ColorPickerPreference
                // The color picker is enabled only while the toggled option is off: true disables
                // it and false enables it.
                target.isEnabled = !(newValue as Boolean)
                return true
            }
            else -> {
                // Any kind other than 0, 1, 2 and 4 lands here and is treated as a ColorFragment.
                // The activity is rebuilt, and the value is still accepted by returning true.
                val colorFragment = this.target as ColorFragment
                colorFragment.requireActivity().recreate()
                return true
            }
        }
    }

    /**
     * A successful task with a non-null location goes straight to the search controller along with
     * the view's unit index. A failed task or a null location falls through to a fresh request,
     * whose result LocationResultListener delivers to the same view.
     */
    override fun onComplete(task: LocationTaskResult<*>) {
        val target = this.target as SmartspaceView
        if (task.isSuccessful) {
            val location = task.result as Location?
            if (location != null) {
                target.locationSearchController.updateLocation(
                    LatLngPoint(location.latitude, location.longitude),
                    target.unitIndex
                )
                return
            }
        }
        // No usable result: ask the client for a fresh fix and pass it on when it arrives
        val client = target.fusedLocationClient
        val cancellation = CancellationSource(0)
        val locationRequest = LocationRequest()
        locationRequest.setWaitForAccurateLocation(true)
        locationRequest.setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
        // An interval and fastest interval of 0 ask for a fix as soon as one is available, and
        // singleFix below limits the request to a single result.
        locationRequest.setInterval(0L)
        locationRequest.setFastestInterval(0L)
        // 30 seconds from now, clamped against overflow
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // For example, an elapsedRealtime of 1000000 gives an expiration of 1030000. The sum is
        // replaced by Long.MAX_VALUE only when elapsedRealtime is within 30000 of Long.MAX_VALUE.
        locationRequest.setExpirationTime(
            if (30000L <= Long.MAX_VALUE - elapsedRealtime) elapsedRealtime + 30000L else Long.MAX_VALUE
        )
        val batchRequest = LocationBatchRequest(
            locationRequest,
            LocationBatchRequest.DEFAULT_TRIGGER,
            null,
            false,
            false,
            false,
            null,
            false,
            false,
            null,
            Long.MAX_VALUE
        )
        batchRequest.singleFix = true
        // Throws when maxWaitTime exceeds the interval. The interval was set to 0 above, so any
        // positive value here throws.
        if (batchRequest.locationRequest.maxWaitTime > batchRequest.locationRequest.interval) {
            val request = batchRequest.locationRequest
            val interval = request.interval
            val waitTime = request.maxWaitTime
            val message = StringBuilder(120)
                .append("could not set max age when location batching is requested, interval=")
                .append(interval).append("maxWaitTime=").append(waitTime).toString()
            throw IllegalArgumentException(message)
        }
        // This 10000 ms value is set on the wrapper, not on the inner request checked above, so it
        // does not enter that comparison.
        batchRequest.maxWaitTime = 10000L
        // The same cancellation source goes to both the call and the completion source below.
        val call = LocationUpdateCall(cancellation, batchRequest)
        val builder = ApiCall.Builder<Location>()
        builder.remoteCall = call
        builder.features = arrayOf<ApiFeature>(LocationFeatures.CURRENT_LOCATION)
        builder.methodKey = 2415
        val resultTask = client.executeCall(0, builder.build())
        val taskCompletionSource = CompletionSource<Location>(cancellation)
        val continuation = TaskListenerWrapper(taskCompletionSource, 0)
        @Suppress("UNCHECKED_CAST")
        val locationTask = resultTask as LocationTask<Location>
        val executor: Executor = LocationExecutors.defaultExecutor
        // The continuation holds taskCompletionSource, and that source's task is the one observed
        // below. The fix therefore travels from the call result through this continuation and the
        // completion source to LocationResultListener.
        locationTask.listeners.add(ContinuationListener(executor, continuation, LocationTask<Any?>(), 1))
        locationTask.dispatch()
        val task = taskCompletionSource.task
        task.addOnCompleteListener(executor, LocationResultListener(task, target))
    }

    /**
     * Kind 3 opens voice input settings for the Qsb. Every other kind is handled as a
     * notification-service preference whose action depends on the access status: 0 opens
     * notification settings, 1 shows an explanatory dialog only when AppInfoLoader.enabled is set,
     * and 2 requests access directly. Any other status does nothing, but the click is still
     * reported as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        if (this.kind != 3) {
            val target = this.target as NotificationServicePreference
            when (NotificationAccess.getStatus(target.accessState)) {
                0 -> {
                    val intent = Intent("android.settings.NOTIFICATION_SETTINGS")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The fragment args key asks Settings to highlight the notification_badging
                    // entry.
                    intent.putExtra(":settings:fragment_args_key", "notification_badging")
                    try {
                        target.context.startActivity(intent)
                    } catch (unused: ActivityNotFoundException) {
                    }
                }
                1 -> {
                    if (AppInfoLoader.enabled) {
                        val message = target.context
                            .getString(
                                R.string.msg_missing_notification_access,
                                target.context.getString(R.string.derived_app_name)
                            )
                        val builder = DialogBuilder(target.context)
                        builder.setTitle(R.string.title_missing_notification_access)
                        builder.text.message = message
                        // The positive button's listener is given the preference, and cancel only
                        // dismisses the dialog.
                        builder.setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(
                                R.string.title_change_settings, EnableBiometricClickListener(target)
                            ).show()
                    }
                }
                2 -> {
                    target.requestNotificationAccess()
                }
            }
            return true
        }
        val qsb = this.target as Qsb
        val context = qsb.requireContext()
        val intent = Intent("android.settings.VOICE_INPUT_SETTINGS")
        // The key pair is wrapped by LifecycleScopeProvider.wrapArgs before being put under
        // show_fragment_args, and default_assist is the entry to highlight.
        intent.putExtra(
            ":settings:show_fragment_args",
            LifecycleScopeProvider.wrapArgs(
                ArgPair(
                    ":settings:fragment_args_key",
                    "default_assist"
                )
            )
        )
        // Assigning flags replaces any existing ones, unlike addFlags above. The intent is new, so
        // the result is the same.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(intent)
        } catch (unused: ActivityNotFoundException) {
        }
        return true
    }

    /**
     * Only responseCode 0 updates the purchase state, and any other code leaves it unchanged. The
     * value passed is a decoded string parsed with toInt, which throws NumberFormatException if
     * the string is not numeric.
     */
    override fun handleBillingResult(billingResult: PurchaseResult) {
        val pageFragment = (this.target as PaymentsFragment)
        EncodedStrings.decode(-2693633373958L)
        if (billingResult.responseCode == 0) {
            pageFragment.updatePurchaseState(
                (EncodedStrings.decode(-2723698145030L).toInt())
            )
        }
    }

    /**
     * Null entries in the array are skipped, and a null typeface is passed through to setTypeface
     * unchanged.
     */
    override fun applyTypeface(typeface: Typeface?) {
        val target = this.target as Array<TextView?>
        for (view in target) {
            if (view != null) {
                view.setTypeface(typeface)
            }
        }
    }
}
