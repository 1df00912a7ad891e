package com.android.launcher3;

import java.util.ArrayList;

/** Parameters of one purchase flow: the items to buy and the optional extras sent with them. */
public final class PurchaseFlowConfig {
    public boolean hasPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<StoreItem> skuDetailsList = new ArrayList<>();
    public boolean vrPurchaseFlow;
}
