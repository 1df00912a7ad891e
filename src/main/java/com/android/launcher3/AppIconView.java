/*
 * Empty interface; implementing it adds no methods, only a type that can be checked.
 */
package com.android.launcher3;

public interface AppIconView {
}
