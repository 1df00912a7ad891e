/*
 * Mutable holder of purchase flow settings. Fields start at Java defaults (false, null, 0), and
 * nothing checks them.
 */
package com.android.launcher3;

import java.util.ArrayList;

public final class PurchaseFlowConfig {
    public boolean hasPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<StoreItem> skuDetailsList;
    public boolean vrPurchaseFlow;
}
