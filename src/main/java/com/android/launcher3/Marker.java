/*
 * Empty interface with no methods, usable as a type tag.
 */
package com.android.launcher3;

public interface Marker {
}
