/*
 * Empty final class that holds no state and defines no methods.
 */
package com.android.launcher3;

public final class PageLoader {
}
