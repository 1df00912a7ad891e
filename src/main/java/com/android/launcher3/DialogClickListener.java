/*
 * Dialog click listener whose index picks one of several fixed behaviours, so shared instances can
 * be handed to dialog builders without new allocations. The index is set once at construction and
 * routed in onClick to a static handler. The handlers dismiss the dialog, leave it open, or reset
 * typography state.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public static final DialogClickListener DISMISS = new DialogClickListener(0);
  public static final DialogClickListener DISMISS_SETTINGS = new DialogClickListener(1);
  public static final DialogClickListener NOOP = new DialogClickListener(2);
  public static final DialogClickListener DRAWER_FOLDER = new DialogClickListener(3);
  public static final DialogClickListener RESET = new DialogClickListener(4);

  public final int index;

  public DialogClickListener(final int index) {
    this.index = index;
  }

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int which) {
    // Indexes 0 to 3 map to their own handlers; 4 and any other value fall through to the
    // typography reset.
    switch (this.index) {
      case 0:
        DialogClickListener.dismissDialog(dialogInterface, which);
        break;
      case 1:
        DialogClickListener.dismissSettingsDialog(dialogInterface, which);
        break;
      case 2:
        // This branch does not dismiss the dialog, so it stays open after the click.
        DialogClickListener.readDebuggingValue(dialogInterface, which);
        break;
      case 3:
        DialogClickListener.dismissDrawerFolderDialog(dialogInterface, which);
        break;
      default:
        DialogClickListener.resetTypography(dialogInterface);
        break;
    }
  }

  /**
   * Clears typography state by passing null to the shared state's update; the dialog is not
   * dismissed here.
   */
  private static void resetTypography(DialogInterface dialog) {
    final int defaultValue = TypographyFragment.DEFAULT_VALUE;

    TypographyState.INSTANCE.update(null);
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    // Fails fast with a named-parameter error if the dialog is null, before dismiss is attempted.
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    dialog.dismiss();
  }

  private static void dismissSettingsDialog(DialogInterface dialog, int which) {
    Class<?>[] activityClasses = SettingsActivity.fragmentClasses;
    Intrinsics.checkNotNullParameter(dialog, "dialogInterface");
    dialog.dismiss();
  }

  private static void readDebuggingValue(DialogInterface dialog, int which) {
    final int debuggingValue = DebuggingFragment.DEFAULT_VALUE;
  }

  private static void dismissDrawerFolderDialog(DialogInterface dialog, int which) {
    final int drawerFolderValue = DrawerFolderFragment.DEFAULT_VALUE;
    dialog.dismiss();
  }
}
