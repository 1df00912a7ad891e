/*
 * Opens one of three bottom sheets for a launcher item when it is clicked, chosen by caseId: 0
 * shows widgets, 1 shows app info, and any other value shows the edit sheet. Every branch first
 * closes open floating views and ends the auto-cancel action mode, then inflates the sheet and
 * calls populateAndShow with itemInfo.
 */
package com.android.launcher3

import android.view.View
import com.android.launcher3.widget.WidgetsBottomSheet
import projekt.launcher.R
import projekt.launcher.views.AppInfoBottomSheet
import projekt.launcher.views.EditBottomSheet

class BottomSheetClickListener(
    val launcher: Launcher,
    val itemInfo: ItemInfo,
    val caseId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseId) {
            // widget bottom sheet
            0 -> {
                FloatingViews.closeOpenViews(launcher, true, 1023)
                launcher.finishAutoCancelActionMode()
                (launcher.layoutInflater
                    .inflate(R.layout.widgets_bottom_sheet, launcher.dragLayer, false) as WidgetsBottomSheet)
                    .populateAndShow(itemInfo)
                // Only the widget branch logs the click, and v may be null because onClick takes a
                // nullable view.
                launcher
                    .userEventDispatcher
                    .logActionOnControl(0, 2, v, -1)
            }
            // app info bottom sheet
            1 -> {
                FloatingViews.closeOpenViews(launcher, true, 1023)
                launcher.finishAutoCancelActionMode()
                (launcher.layoutInflater
                    .inflate(R.layout.app_info_bottom_sheet, launcher.dragLayer, false) as AppInfoBottomSheet)
                    .populateAndShow(itemInfo)
            }
            // edit bottom sheet
            else -> {
                FloatingViews.closeOpenViews(launcher, true, 1023)
                launcher.finishAutoCancelActionMode()
                (launcher.layoutInflater
                    .inflate(R.layout.app_edit_bottom_sheet, launcher.dragLayer, false) as EditBottomSheet)
                    .populateAndShow(itemInfo)
            }
        }
    }
}
