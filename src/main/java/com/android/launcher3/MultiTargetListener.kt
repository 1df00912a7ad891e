/*
 * Bundles many unrelated callbacks into one object: each constructor overload stores a fixed kind
 * code with two targets, and each interface method casts those targets to the types that kind
 * implies. The callbacks cover several jobs: settings preference changes; recording uploaded or
 * dropped events; collecting app icon views; completing a completion source; closing settings
 * search; querying purchases and launching a purchase screen; requesting weather for a location;
 * and forwarding an event to two listeners. Only execute and onPreferenceChange branch on kind;
 * the other methods cast directly. A caller must therefore invoke only the method matching the
 * constructor used, or a ClassCastException follows.
 */
package com.android.launcher3

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup

import com.android.billingclient.api.ProxyBillingActivity

import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.json.JSONException
import org.json.JSONObject

import kotlinx.coroutines.launch

import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.payments.PurchaseManager
import projekt.launcher.preferences.SeekBarPreference
import projekt.launcher.views.smartspace.SmartspaceView

/**
 * Shared callback object: [kind] selects which behaviour runs and how
 * [firstTarget] and [secondTarget] are interpreted.
 */
class MultiTargetListener private constructor(
    @JvmField val kind: Int,
    @JvmField val firstTarget: Any,
    @JvmField val secondTarget: Any
) :
    Workspace.ItemOperator,
    StoreGuard.Section<Any?>,
    EventDispatcher.Listener<Any?>,
    SearchView.OnCloseListener,
    Preference.OnPreferenceChangeListener,
    SuccessListener<Any?> {

    /**
     * Each secondary constructor fixes the kind code for its target pair. Kinds 6 to 10 are read
     * by onPreferenceChange, 1 and 2 by execute, and the rest each belong to one callback method.
     * Kind 8 switches both dock indicator preferences together.
     */
    constructor(dockIndicatorStyle: Preference, dockIndicatorAnimation: Preference) :
        this(8, dockIndicatorStyle, dockIndicatorAnimation)

    constructor(first: EventDispatcher.Listener<*>, second: EventDispatcher.Listener<*>) :
        this(3, first, second)

    /**
     * Kind 1, used by execute to record events that were uploaded successfully.
     */
    constructor(uploader: EventUploader, succeededEvents: Iterable<*>) :
        this(1, uploader, succeededEvents)

    /**
     * Kind 2, used by execute to record dropped-event counts from a map of keys to counts.
     */
    constructor(uploader: EventUploader, droppedCounts: Map<*, *>) :
        this(2, uploader, droppedCounts)

    /**
     * Kind 0, used by evaluate to gather matching icon views into the given list.
     */
    constructor(collector: Workspace.IconCollector, icons: ArrayList<*>) :
        this(0, collector, icons)

    /**
     * Kind 4, used by onFailure to complete the source either with the stored value or with an
     * error.
     */
    constructor(source: CompletionSource<CompletionValue>, value: CompletionValue) :
        this(4, source, value)

    /**
     * Kind 13, used by onSuccess to request weather for the location that the task produced.
     */
    constructor(task: ResultTask, view: SmartspaceView) :
        this(13, task, view)

    constructor(fragment: SearchFragment, header: SearchHeader) :
        this(5, fragment, header)

    constructor(fragment: GesturesFragment, actionListPref: ListPreference) :
        this(6, fragment, actionListPref)

    constructor(fragment: InterfaceDrawerFragment, predictionDivider: ListPreference) :
        this(9, fragment, predictionDivider)

    constructor(fragment: Smartspace, weatherLocation: Preference) :
        this(10, fragment, weatherLocation)

    /**
     * Kind 12, used by onPurchase, which needs the activity in order to start the purchase screen.
     */
    constructor(manager: PurchaseManager, activity: Activity) :
        this(12, manager, activity)

    /**
     * Kind 11, used by onPurchasesQueried to hand a matching purchase to the handler.
     */
    constructor(manager: PurchaseManager, handler: PurchaseHandler) :
        this(11, manager, handler)

    constructor(dimmerStrength: SeekBarPreference, fragment: InterfaceDesktopFragment) :
        this(7, dimmerStrength, fragment)

    /**
     * Only kind 1 takes the first branch. Every other kind, including kinds never built for this
     * method, falls to the dropped-events branch and casts its targets to EventUploader and Map.
     * The method always returns null.
     */
    override fun execute(): Any? {
        when (kind) {
            1 -> {
                firstTarget as EventUploader
                secondTarget as Iterable<*>
                firstTarget.eventStore.recordSuccess(secondTarget)
                return null
            }
            else -> {
                firstTarget as EventUploader
                secondTarget as Map<*, *>
                // Each entry must pair a String key with an Int count, or the casts throw. For
                // example, the map {"a" to 3} records 3 dropped events for "a" with the
                // invalid-payload reason.
                for ((key: Any?, value: Any?) in secondTarget) {
                    firstTarget.healthMetricsStore.recordDroppedEvents(
                        value as Int,
                        DroppedEvent.Reason.INVALID_PAYLOD,
                        key as String
                    )
                }
                return null
            }
        }
    }

    /**
     * Walks the queried purchases and hands only the first qualifying one to the handler; the
     * found flag skips any later matches. If nothing qualifies, the manager's state is set to a
     * parsed integer instead.
     */
    fun onPurchasesQueried(
        billingResult: StoreResult,
        purchases: List<*>
    ) {
        firstTarget as PurchaseManager
        secondTarget as PurchaseHandler
        var found = false
        for (item in purchases) {
            val purchase = item as StorePurchase
            // A purchase qualifies when its first SKU equals the decoded constant and its
            // purchaseState is not 4. A missing purchaseState reads as 1, so such a purchase still
            // qualifies. skus()[0] throws if a purchase has no SKUs.
            if (!found && EncodedStrings.decode(-4609188787974L) == purchase.skus()[0] &&
                purchase.json.optInt(
                    "purchaseState",
                    1
                ) != 4
            ) {
                EncodedStrings.decode(-4643548526342L)
                secondTarget.handlePurchase(purchase)
                found = true
            }
        }
        if (!found) {
            // Integer.parseInt throws NumberFormatException if the decoded text is not a decimal
            // integer.
            firstTarget.updateState(Integer.parseInt(EncodedStrings.decode(-4682203232006L)))
        }
    }

    /**
     * Returning true lets the preference store newValue; returning false keeps the old value. Kind
     * 10 and any kind not listed fall to the final branch.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            // kind 9 casts newValue directly, so a non-Boolean value throws. Returning true lets
            // the preference store the new value.
            9 -> {
                val fragment = this.firstTarget as InterfaceDrawerFragment
                val predictionDivider = this.secondTarget as ListPreference
                val isChecked = newValue as Boolean
                val group: PreferenceGroup = fragment.preferenceScreen
                // Adding the divider to the screen makes it visible, and removing it hides it, so
                // its presence follows the switch state.
                if (isChecked) {
                    group.addPreference(predictionDivider)
                } else {
                    group.removePreference(predictionDivider)
                }
                return true
            }
            8 -> {
                val dockIndicatorStyle = this.firstTarget as Preference
                val dockIndicatorAnimation = this.secondTarget as Preference
                val isChecked = newValue as Boolean
                dockIndicatorStyle.isEnabled = isChecked
                dockIndicatorAnimation.isEnabled = isChecked
                return true
            }
            7 -> {
                val dimmerStrength = this.firstTarget as SeekBarPreference
                val fragment = this.secondTarget as InterfaceDesktopFragment
                // Unlike kinds 8, 9 and 10, this comparison treats null or a non-Boolean value as
                // false instead of throwing.
                val isChecked = newValue == true
                dimmerStrength.isEnabled = isChecked
                // commit() finishes the write before it returns, so the flag is stored before the
                // refresh below runs. If no launcher instance exists yet, the null-safe chain
                // skips the refresh.
                App.getPrefs().prefs.edit().putBoolean("wallpaper_dimmer_toggle", isChecked).commit()
                (LauncherAppState.getInstanceNoCreate()?.launcher as ProjektLauncher?)?.refreshWallpaperDimmer()
                return true
            }
            // The two custom choices open a chooser asynchronously and return false, so the list
            // keeps its previous value for now. Any other value, including null, is accepted and
            // stored.
            6 -> {
                val gesturesFragment = this.firstTarget as GesturesFragment
                val actionListPref = this.secondTarget as ListPreference
                when (newValue) {
                    "custom_app" -> {
                        // launch returns at once. The coroutine runs in the fragment's
                        // lifecycleScope, so it is cancelled when that lifecycle is destroyed.
                        gesturesFragment.lifecycleScope.launch(
                            LaunchContextHolder.launchContext
                        ) {
                            showPackageChooser(
                                actionListPref, gesturesFragment
                            )
                        }
                        return false
                    }
                    "custom_shortcut" -> {
                        gesturesFragment.lifecycleScope.launch(
                            LaunchContextHolder.launchContext
                        ) {
                            showShortcutCreatorChooserCoroutine(gesturesFragment, actionListPref)
                        }
                        return false
                    }
                }
                return true
            }
            else -> {
                // The switch state enables or disables the weather preference and the weather
                // location preference together.
                val smartspace = this.firstTarget as Smartspace
                val weatherLocation = this.secondTarget as Preference
                val isChecked = newValue as Boolean
                smartspace.getWeatherPreference().isEnabled = isChecked
                weatherLocation.isEnabled = isChecked
                return true
            }
        }
    }

    /**
     * Collects every AppIconView whose item info is among the collector's items into the second
     * target. It returns false for every item, so the result never depends on whether a match was
     * found.
     */
    override fun evaluate(info: ItemInfo?, view: View?): Boolean {
        firstTarget as Workspace.IconCollector
        secondTarget as ArrayList<Any?>
        // contains relies on equals; a null info matches only if the collector's items hold null.
        if (view is AppIconView && firstTarget.items.contains(info)) {
            secondTarget.add(view)
        }
        return false
    }

    /**
     * A null exception is treated as success: the source then completes with the value stored at
     * construction. A non-null exception fails the source.
     */
    fun onFailure(e: Exception?) {
        @Suppress("UNCHECKED_CAST") firstTarget as CompletionSource<CompletionValue>
        secondTarget as CompletionValue
        if (e != null) {
            firstTarget.setException(e)
        } else {
            firstTarget.setResult(secondTarget)
        }
    }

    /**
     * The steps run in a fixed order: a back press on the hosting settings activity, then its
     * search-closed hook, then hiding the header. requireActivity throws IllegalStateException if
     * the fragment is detached. Returning true tells SearchView the close was handled, so it skips
     * its default clearing of the query.
     */
    override fun onClose(): Boolean {
        val searchFragment = this.firstTarget as SearchFragment
        val header = this.secondTarget as SearchHeader
        val settingsActivity = searchFragment.requireActivity() as SettingsActivity
        settingsActivity.onBackPressed()
        settingsActivity.onSearchClosed()
        // The header panel is hidden and takes no layout space.
        header.panel.setVisibility(View.GONE)
        return true
    }

    /**
     * Launches the purchase screen for the first SKU detail and reports the outcome through the
     * store client. A null skuDetails does nothing at all.
     */
    fun onPurchase(
        billingResult: StoreResult?,
        skuDetails: List<*>?
    ) {
        firstTarget as PurchaseManager
        secondTarget as Activity
        EncodedStrings.decode(-713653450502L)
        if (skuDetails != null) {
            val list = ArrayList<StoreItem>()
            // Only element 0 is taken, so the list passed on holds one item. An empty skuDetails
            // throws IndexOutOfBoundsException here.
            list.add(skuDetails[0] as StoreItem)
            if (list.isEmpty()) {
                throw IllegalArgumentException("SkuDetails must be provided.")
            }
            for (details in list) {
                @Suppress("SENSELESS_COMPARISON") if (details == null) {
                    throw IllegalArgumentException("SKU cannot be null.")
                }
            }
            // Items must share a type and a package name. If either side of a comparison has type
            // play_pass_subs, that comparison is skipped.
            if (list.size > 1) {
                val first = list[0]
                val type = first.type()
                for (details in list) {
                    if (type != "play_pass_subs" && details.type() != "play_pass_subs" && (type != details.type())) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val packageName = first.packageName()
                for (details in list) {
                    if (type != "play_pass_subs" && details.type() != "play_pass_subs" && packageName != details.packageName()) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
            val flowParams = PurchaseFlowConfig()
            // The other flow fields are fixed to null, 0 or false below, so needsExtraParams ends
            // up equal to this flag: it is true exactly when the first item has a non-empty
            // package name.
            flowParams.hasPackageName = !list[0].packageName().isEmpty()
            flowParams.accountId = null
            flowParams.obfuscatedProfileId = null
            flowParams.oldSkuPurchaseToken = null
            flowParams.prorationMode = 0
            flowParams.skuDetailsList = list
            flowParams.vrPurchaseFlow = false
            EncodedStrings.decode(-756603123462L)
            val client = firstTarget.storeClient as StoreClient
            // Cleared when the result was already reported or the purchase screen was opened.
            var shouldDeliver = true
            // Each return@flow yields a StoreResult. Results from the early returns are delivered
            // after the block while shouldDeliver stays true; an error response delivers its own
            // result and clears the flag. On success the flag is cleared and nothing is delivered
            // here.
            val launchResult: StoreResult = run flow@{
                if (!client.isReady()) {
                    return@flow StoreResults.DISCONNECTED
                }
                val buyList = ArrayList<StoreItem>()
                buyList.addAll(flowParams.skuDetailsList)
                val first = buyList[0]
                val itemType = first.type()
                // Only the "subs" type is checked against subscription support; other types pass
                // this check.
                if (itemType == "subs" && !client.subscriptionsSupported) {
                    StoreLog.warn("BillingClient", "Current client doesn't support subscriptions.")
                    return@flow StoreResults.SUBSCRIPTIONS_UNSUPPORTED
                }
                val needsExtraParams = flowParams.vrPurchaseFlow || flowParams.accountId != null ||
                    flowParams.obfuscatedProfileId != null || flowParams.prorationMode != 0 ||
                    flowParams.hasPackageName
                if (needsExtraParams && !client.extraParamsSupported) {
                    StoreLog.warn("BillingClient", "Current client doesn't support extra params for buy intent.")
                    return@flow StoreResults.EXTRA_PARAMS_UNSUPPORTED
                }
                if (buyList.size > 1 && !client.multiItemSupported) {
                    StoreLog.warn("BillingClient", "Current client doesn't support multi-item purchases.")
                    return@flow StoreResults.MULTI_ITEM_UNSUPPORTED
                }
                // Joins the items' toString() text with ", " between neighbours. For example,
                // items A and B give "A, B". The result is used only in log messages.
                var skuNames = ""
                for (i in 0 until buyList.size) {
                    val previous = skuNames
                    val current = buyList[i].toString()
                    skuNames = TextConcat.join(StringBuilder(previous.length + current.length), previous, current)
                    if (i < buyList.size - 1) {
                        skuNames = skuNames + ", "
                    }
                }
                StoreLog.verbose("BillingClient", "Constructing buy intent for $skuNames, item type: $itemType")
                val handler: Handler
                val callable: Callable<*>
                // Clients that support extra params get a bundle-based call with an API version
                // picked below. Other clients get the plain buy-intent call for the first item and
                // its type.
                if (client.extraParamsSupported) {
                    val api9Supported = client.api9Supported
                    val pendingPurchasesEnabled = client.pendingPurchasesEnabled
                    val libraryVersion = client.libraryVersion
                    val bundle = Bundle()
                    bundle.putString("playBillingLibraryVersion", libraryVersion)
                    val prorationMode = flowParams.prorationMode
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode)
                    }
                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                        bundle.putString("accountId", flowParams.accountId)
                    }
                    if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                        bundle.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId)
                    }
                    if (flowParams.vrPurchaseFlow) {
                        bundle.putBoolean("vr", true)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(*arrayOf<String?>(null))))
                    }
                    if (!TextUtils.isEmpty(flowParams.oldSkuPurchaseToken)) {
                        bundle.putString("oldSkuPurchaseToken", flowParams.oldSkuPurchaseToken)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("oldSkuPurchaseId", null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("paymentsPurchaseParams", null)
                    }
                    // Pending purchases are requested only when the client supports API 9 and has
                    // pending purchases enabled.
                    if (api9Supported && pendingPurchasesEnabled) {
                        bundle.putBoolean("enablePendingPurchases", true)
                    }
                    val skuDetailsTokens = ArrayList<String>()
                    val offerIdTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val offerTypes = ArrayList<Int>()
                    val serializedDocIds = ArrayList<String>()
                    var hasOfferIdToken = false
                    var hasOfferId = false
                    var hasOfferType = false
                    var hasSerializedDocId = false
                    // Builds parallel lists with one entry per item, in buyList order, so their
                    // indices line up. Empty strings and 0 are kept as placeholders. For example,
                    // item X with offer_id "o1" and item Y without one give offerIds ["o1", ""],
                    // set hasOfferId, and the list is added.
                    for (details in buyList) {
                        if (!details.json.optString("skuDetailsToken").isEmpty()) {
                            skuDetailsTokens.add(details.json.optString("skuDetailsToken"))
                        }
                        val originalJson = details.originalJson
                        var offerIdToken = ""
                        try {
                            // The offer token comes from the item's original JSON text, not from
                            // its parsed json field.
                            offerIdToken = JSONObject(originalJson).optString("offer_id_token")
                        } catch (e: JSONException) {
                            // Malformed JSON leaves the offer token empty.
                        }
                        val offerId = details.json.optString("offer_id")
                        val offerType = details.json.optInt("offer_type")
                        val serializedDocId = details.json.optString("serializedDocid")
                        offerIdTokens.add(offerIdToken)
                        hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                        offerIds.add(offerId)
                        hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                        offerTypes.add(offerType)
                        hasOfferType = hasOfferType or (offerType != 0)
                        hasSerializedDocId = hasSerializedDocId or !TextUtils.isEmpty(serializedDocId)
                        serializedDocIds.add(serializedDocId)
                    }
                    // Unlike the other lists, this one holds only non-empty tokens, so it can be
                    // shorter than buyList.
                    if (!skuDetailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                    }
                    // If any item has an offer token the client cannot send, the flow stops with
                    // this result, which is then delivered after the block.
                    if (hasOfferIdToken) {
                        if (!client.offerIdTokenSupported) {
                            return@flow StoreResults.OFFER_ID_TOKEN_UNSUPPORTED
                        }
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                    }
                    if (hasOfferId) {
                        bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                    }
                    if (hasOfferType) {
                        bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                    }
                    if (hasSerializedDocId) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    val hasSkuPackageName: Boolean
                    // Setting hasSkuPackageName here is what allows API version 15 to be chosen
                    // below.
                    if (!TextUtils.isEmpty(first.packageName())) {
                        bundle.putString("skuPackageName", first.packageName())
                        hasSkuPackageName = true
                    } else {
                        hasSkuPackageName = false
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null)
                    }
                    // The first item is passed to the call separately, so only the items from
                    // index 1 onward go into these lists, each SKU paired with its type.
                    if (buyList.size > 1) {
                        val additionalSkus = ArrayList<String>(buyList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(buyList.size - 1)
                        for (i in 1 until buyList.size) {
                            additionalSkus.add(buyList[i].sku())
                            additionalSkuTypes.add(buyList[i].type())
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus)
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                    }
                    // The proxy package is read from the launching activity's intent. Its version
                    // comes from the package manager; if the package is not installed, the literal
                    // text "package not found" is stored instead.
                    if (!TextUtils.isEmpty((secondTarget as Activity).intent.getStringExtra("PROXY_PACKAGE"))) {
                        val proxyPackage = secondTarget.intent.getStringExtra("PROXY_PACKAGE")!!
                        bundle.putString("proxyPackage", proxyPackage)
                        try {
                            bundle.putString(
                                "proxyPackageVersion",
                                client.context.packageManager.getPackageInfo(proxyPackage, 0).versionName
                            )
                        } catch (e: PackageManager.NameNotFoundException) {
                            bundle.putString("proxyPackageVersion", "package not found")
                        }
                    }
                    // API 15 needs both client support and a non-empty SKU package name. For
                    // example, api15Supported with an empty package name falls through to 9 when
                    // api9Supported is set. Failing both, the version is 7 for a VR flow and 6
                    // otherwise; it is 6 here because vrPurchaseFlow is false.
                    val apiVersion = if (client.api15Supported && hasSkuPackageName) {
                        15
                    } else if (client.api9Supported) {
                        9
                    } else {
                        if (flowParams.vrPurchaseFlow) 7 else 6
                    }
                    val extraParamsCall = ExtraParamsBuyIntentCall(client, apiVersion, first, itemType, flowParams, bundle)
                    handler = client.uiHandler
                    callable = extraParamsCall
                } else {
                    val buyIntentCall = BuyIntentCall(client, first, itemType)
                    handler = client.uiHandler
                    callable = buyIntentCall
                }
                val future: Future<*> = client.executeAsync(callable, 5000L, null, handler)
                try {
                    // future.get blocks the calling thread for up to 5000 ms. A timeout throws
                    // TimeoutException, which the catch below maps to SERVICE_TIMEOUT.
                    val bundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                    val responseCode = StoreLog.responseCode(bundle, "BillingClient")
                    StoreLog.debugMessage(bundle, "BillingClient")
                    // A non-zero code is delivered straight away and shouldDeliver is cleared, so
                    // the code is not reported a second time after the block.
                    if (responseCode != 0) {
                        StoreLog.warn("BillingClient", "Unable to buy item, Error response code: $responseCode")
                        val errorResult = StoreResult()
                        errorResult.responseCode = responseCode
                        client.deliverResult(errorResult)
                        shouldDeliver = false
                        return@flow errorResult
                    }
                    // Wraps the returned BUY_INTENT PendingIntent in an intent that starts
                    // ProxyBillingActivity from the stored activity. If bundle is null here, the
                    // !! throws and the catch below turns it into DISCONNECTED.
                    val intent = Intent(secondTarget as Activity, ProxyBillingActivity::class.java)
                    intent.putExtra("BUY_INTENT", bundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                    secondTarget.startActivity(intent)
                } catch (e: Exception) {
                    // A timeout or cancellation gives SERVICE_TIMEOUT; any other exception gives
                    // DISCONNECTED. Both are delivered after the block.
                    if (e is TimeoutException || e is CancellationException) {
                        StoreLog.warn(
                            "BillingClient",
                            "Time out while launching billing flow: ; for sku: $skuNames; try to reconnect"
                        )
                        return@flow StoreResults.SERVICE_TIMEOUT
                    }
                    StoreLog.warn(
                        "BillingClient",
                        "Exception while launching billing flow: ; for sku: $skuNames; try to reconnect"
                    )
                    return@flow StoreResults.DISCONNECTED
                }
                shouldDeliver = false
                StoreResults.OK
            }
            if (shouldDeliver) {
                client.deliverResult(launchResult)
            }
            // This runs after any delivery above, so a response code of 7 also notifies the
            // manager through onItemAlreadyOwned.
            if (launchResult.responseCode == 7) {
                firstTarget.onItemAlreadyOwned(null)
            }
        }
    }

    /**
     * The callback's own result argument is ignored; the location is read from the stored task
     * instead. A null location sends no weather request.
     */
    override fun onSuccess(result: Any?) {
        firstTarget as ResultTask
        secondTarget as SmartspaceView
        val liveLocation = firstTarget.result() as Location?
        if (liveLocation != null) {
            secondTarget.weatherClient.requestWeather(Coordinates(
                liveLocation.getLatitude(), liveLocation.getLongitude()), secondTarget.weatherCallback)
        }
    }

    /**
     * Forwards each event to the first listener and then to the second. If the first listener
     * throws, the second is never called.
     */
    override fun onEvent(event: DispatchedEvent?) {
        this.firstTarget as EventDispatcher.Listener<*>
        this.secondTarget as EventDispatcher.Listener<*>
        this.firstTarget.onEvent(event)
        this.secondTarget.onEvent(event)
    }
}
