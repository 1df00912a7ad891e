/*
 * Empty generic type pairing a PropertyContainer type with a value type.
 */
package com.android.launcher3;

public final class PropertyReference<ContainingType extends PropertyContainer, Type> {

}
