/*
 * A mutable holder for an app-drawer folder or tab: its title, its shortcuts, its position and the
 * tab it belongs to.
 */
package projekt.launcher.providers;

import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/** A folder or a tab of the app drawer; a folder's tabIdForFolder is -1 for no tab. */
public class DrawerFolderInfo {
    public String title;
    /**
     * Starts as an empty list, so it is not null unless it is reassigned.
     */
    public List<ShortcutInfo> contents = new ArrayList<>();
    public int tabId;
    public int position;
    public int tabIdForFolder = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
