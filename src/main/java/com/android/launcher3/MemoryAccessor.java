/*
 * Base for value holders that wrap one object of three kinds, recorded in kind. The Unsafe
 * pass-through methods cast impl to Unsafe, so they work only on instances built with the Unsafe
 * constructor. The list-based methods cast impl to List and work only with the list constructor.
 * Any other pairing fails with a ClassCastException. Float, double, boolean, byte and typed value
 * access are left to subclasses. toString shows the values only for the list kind.
 */
package com.android.launcher3;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import sun.misc.Unsafe;

public abstract class MemoryAccessor<T> implements AnimatableValue {
  /**
   * What {@link #impl} holds: 0 a name, 1 a list of values, 2 an {@link Unsafe} instance.
   */
  public final int kind;
  /**
   * Typed as Object because it may hold a String, a List or an Unsafe, depending on the
   * constructor used.
   */
  public final Object impl;

  public MemoryAccessor(String impl) {
    kind = 0;
    this.impl = impl;
  }

  public MemoryAccessor(List impl) {
    kind = 1;
    this.impl = impl;
  }

  public MemoryAccessor(Unsafe impl) {
    kind = 2;
    this.impl = impl;
  }

  /**
   * Offset of element zero in arrays of the class; combine it with arrayIndexScale to address
   * element i.
   */
  public int arrayBaseOffset(final Class<?> clazz) {
    return ((Unsafe) impl).arrayBaseOffset(clazz);
  }

  public int arrayIndexScale(final Class<?> clazz) {
    return ((Unsafe) impl).arrayIndexScale(clazz);
  }

  /**
   * Byte offset of the field inside an instance, for use with the get and put calls below.
   */
  public long objectFieldOffset(final Field field) {
    return ((Unsafe) impl).objectFieldOffset(field);
  }

  public int getInt(final Object target, final long offset) {
    return ((Unsafe) impl).getInt(target, offset);
  }

  public void putInt(final Object target, final long offset, final int value) {
    ((Unsafe) impl).putInt(target, offset, value);
  }

  public long getLong(final Object target, final long offset) {
    return ((Unsafe) impl).getLong(target, offset);
  }

  public void putLong(final Object target, final long offset, final long value) {
    ((Unsafe) impl).putLong(target, offset, value);
  }

  public Object getObject(final Object target, final long offset) {
    return ((Unsafe) impl).getObject(target, offset);
  }

  public void putObject(final Object target, final long offset, final Object value) {
    ((Unsafe) impl).putObject(target, offset, value);
  }

  public abstract float getFloat(final Object target, final long offset);

  public abstract float getValue(final T object);

  public abstract void setFloat(final T thisObj, float value);

  public abstract double getDouble(final Object target, final long offset);

  public abstract void putDouble(final Object target, final long offset, final double value);

  public abstract boolean getBoolean(final Object target, final long offset);

  public abstract void putBoolean(final Object target, final long offset, final boolean value);

  public abstract void putByte(final Object target, final long offset, final byte value);

  public abstract void putFloat(final Object target, final long offset, final float value);

  @Override
  public List getValues() {
    return (List) impl;
  }

  @Override
  public boolean isStatic() {
    // Evaluated as empty OR (exactly one element AND that keyframe is static); e.g. one static
    // keyframe gives true, and two keyframes give false regardless of their state.
    return ((List) impl).isEmpty() || ((List) impl).size() == 1
        && ((Keyframe) ((List) impl).get(0)).isStatic();
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1: {
        StringBuilder builder = new StringBuilder();
        // An empty list yields an empty string, not "values=[]".
        if (!((List) impl).isEmpty()) {
          builder.append("values=");
          builder.append(Arrays.toString(((List) impl).toArray()));
        }
        return builder.toString();
      }
      default:
        return super.toString();
    }
  }
}
