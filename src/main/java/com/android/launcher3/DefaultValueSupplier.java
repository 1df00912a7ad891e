/*
 * Stateless singleton supplier; each get call reads whatever value ValueSource.DEFAULT holds at
 * that moment, with nothing cached.
 */
package com.android.launcher3;

public final class DefaultValueSupplier implements ValueSupplier {

  public static final DefaultValueSupplier INSTANCE = new DefaultValueSupplier();

  @Override
  public Object get() {
    return ValueSource.DEFAULT.get().getValue();
  }
}
