/*
 * Result codes and prebuilt results shared by all callers. Negative codes group disconnect (-1),
 * missing features (-2, shared by four messages) and timeout (-3), so a caller that must tell
 * features apart has to compare instances or messages. StoreResult fields are public and mutable,
 * so changing one of these shared instances changes it for every user.
 */
package com.android.launcher3;

public final class StoreResults {
    public static final int CODE_OK = 0;
    public static final int CODE_BILLING_UNAVAILABLE = 3;
    public static final int CODE_ERROR = 6;

    public static final StoreResult OK = new StoreResult(CODE_OK, "");
    public static final StoreResult DISCONNECTED = new StoreResult(-1, "Service disconnected.");
    public static final StoreResult SUBSCRIPTIONS_UNSUPPORTED = new StoreResult(-2, "No subscriptions.");
    public static final StoreResult EXTRA_PARAMS_UNSUPPORTED = new StoreResult(-2, "No extra params.");
    public static final StoreResult MULTI_ITEM_UNSUPPORTED = new StoreResult(-2, "No multi-item purchases.");
    public static final StoreResult OFFER_ID_TOKEN_UNSUPPORTED = new StoreResult(-2, "No offer_id_token.");
    public static final StoreResult SERVICE_TIMEOUT = new StoreResult(-3, "Service timed out.");
    public static final StoreResult ITEM_UNAVAILABLE = new StoreResult(4, "Product not available.");
}
