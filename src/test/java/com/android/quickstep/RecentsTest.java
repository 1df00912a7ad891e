/*
 * Registers two tasks, opens the recents view from the home activity and removes the second task
 * through its long click menu. Launching the remaining task must start package a and log a user
 * event, while a task view outside the list starts nothing.
 */
package com.android.quickstep;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.tools.AppSession;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {
    @Test
    public void killLaunchNoTask() {
        AppSession.task("a");
        AppSession.task("b");
        var l = Robolectric.setupActivity(ProjektLauncher.class);
        ShadowLooper.idleMainLooper();
        AppSession.find(l.dragLayer, "Recents").performClick();
        ShadowLooper.idleMainLooper();
        var r = l.recentsView;
        assertTrue(r.getChildAt(1).isEnabled());
        r.getChildAt(1).performLongClick();
        AppSession.find(r.getChildAt(1), "Remove").performClick();
        assertEquals(1, r.getChildCount());
        // This task view was never added to the recents list, and clicking it must start no
        // activity.
        new com.android.quickstep.views.TaskView(l).performClick();
        assertNull(shadowOf(l).getNextStartedActivity());
        r.getChildAt(0).performClick();
        assertEquals("a", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(ShadowLog.getLogsForTag("UserEvent").get(0).msg.contains("launched task 0"));
    }
}
