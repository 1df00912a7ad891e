package com.android.launcher3;

/** The billing client's own results, with the store's response codes. */
public final class StoreResults {
    public static final int CODE_OK = 0;
    public static final int CODE_BILLING_UNAVAILABLE = 3;
    public static final int CODE_ITEM_UNAVAILABLE = 4;
    public static final int CODE_ERROR = 6;
    public static final int CODE_ITEM_ALREADY_OWNED = 7;

    public static final StoreResult OK = new StoreResult(CODE_OK, "");
    public static final StoreResult DISCONNECTED =
            new StoreResult(-1, "Service connection is disconnected.");
    public static final StoreResult SUBSCRIPTIONS_UNSUPPORTED =
            new StoreResult(-2, "Client does not support subscriptions.");
    public static final StoreResult EXTRA_PARAMS_UNSUPPORTED =
            new StoreResult(-2, "Client does not support extra params.");
    public static final StoreResult MULTI_ITEM_UNSUPPORTED =
            new StoreResult(-2, "Client does not support multi-item purchases.");
    public static final StoreResult OFFER_ID_TOKEN_UNSUPPORTED =
            new StoreResult(-2, "Client does not support offer_id_token.");
    public static final StoreResult SERVICE_TIMEOUT =
            new StoreResult(-3, "Timeout communicating with service.");
    public static final StoreResult ITEM_UNAVAILABLE =
            new StoreResult(CODE_ITEM_UNAVAILABLE, "The requested product is not available.");

    private StoreResults() {
    }
}
