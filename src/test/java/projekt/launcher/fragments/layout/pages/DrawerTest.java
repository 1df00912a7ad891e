package projekt.launcher.fragments.layout.pages;

import static org.junit.Assert.*;

import androidx.preference.TwoStatePreference;
import com.android.launcher3.AppInfoLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import projekt.launcher.App;
import projekt.launcher.tools.AppSession;

/** Drawer folders (D1) and tabs (D2) pages, driven as a person would. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    final AppSession s = new AppSession();

    @Test
    public void folderIsAddedItsAppsChosenPreselectedAndDeleted() {
        s.play("install com.mail; open settings; click drawerFolderFragment; click Add folder; type Games; click OK; click Games (0); click com.mail; back");
        assertEquals("com.mail", AppInfoLoader.getFolders().get(0).contents.get(0).getTargetComponent().getPackageName());
        s.play("click Games (1)");
        assertTrue(((TwoStatePreference) s.page().findPreference("com.mail/com.mail.Main")).isChecked());
        s.play("back; longclick Games (1); click Games (1); click Delete selected");
        assertTrue(AppInfoLoader.getFolders().isEmpty());
    }

    @Test
    public void tabsTakeTheNextIdAndDeletingOneRehomesItsFolders() {
        App.getStore().save("[[\"F\", 0, 0, 101, []]]");
        s.play("open settings; click drawerTabFragment; click Add tab; type A; click OK; click Add tab; type B; click OK");
        assertEquals(102, AppInfoLoader.getTabs().get(1).tabId);
        assertEquals(1, AppInfoLoader.getTabs().get(1).position);
        s.play("longclick B; click OK");
        assertEquals("[[\"F\", 0, 0, 101, []]]", App.getStore().load());
        s.play("longclick A; click OK");
        assertTrue(AppInfoLoader.getTabs().isEmpty());
        assertEquals(-1, AppInfoLoader.getFolders().get(0).tabIdForFolder);
    }
}
