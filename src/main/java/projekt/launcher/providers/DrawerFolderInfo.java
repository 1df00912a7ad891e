package projekt.launcher.providers;

import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder or a tab of the app drawer. Tabs have a tabId and a position in the tab strip;
 * folders list their apps and the tab they belong to (-1 for none).
 */
public class DrawerFolderInfo {
    public String title;
    public List<ShortcutInfo> contents = new ArrayList<>();
    public int tabId;
    public int position;
    public int tabIdForFolder = -1;

    public DrawerFolderInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
