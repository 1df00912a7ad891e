/*
 * Binder interface exposing a name and a switch for enabled state.
 */
package com.android.launcher3;

import android.os.IInterface;

public interface IStatusService extends IInterface {


  public String getName();

  public boolean setEnabled(boolean enabled);
}
