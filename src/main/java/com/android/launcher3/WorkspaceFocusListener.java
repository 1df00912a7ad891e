/*
 * Window focus listener that unregisters itself from its view tree observer on the first focus
 * change after the workspace reports ready; earlier changes are ignored.
 */
package com.android.launcher3;

import android.view.ViewTreeObserver;

public class WorkspaceFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

  public final com.android.launcher3.Workspace workspace;
  public final ViewTreeObserver observer;

  public WorkspaceFocusListener(
      com.android.launcher3.Workspace workspace,
      ViewTreeObserver observer) {
    this.workspace = workspace;
    this.observer = observer;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (workspace.isReady()) {
      // A dead observer throws on removal, so liveness is checked first; if it is dead, nothing is
      // removed.
      if (observer.isAlive()) {
        observer.removeOnWindowFocusChangeListener(this);
      }
    }
  }
}
