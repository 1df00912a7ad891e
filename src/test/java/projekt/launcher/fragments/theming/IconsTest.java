package projekt.launcher.fragments.theming;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import projekt.launcher.*;
import projekt.launcher.tools.AppSession;

/** Iconography page (K1), choose-icon activity (K2), pack strip (K3), folder edit sheet (K4), packs installed by AppSession. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {
    final AppSession s = new AppSession();
    static final String SHEET = "open launcher; wait 300; folder Games; longclick Games; click Edit; click Folder icon";

    @Test
    public void iconographyPicksThePackAndPreviewsItsIcons() {
        s.play("install com.mail; install com.pack iconpack; open settings; click iconographyFragment; click pref_icon_pack; click com.pack; "
                + "back; click iconographyFragment");
        assertEquals("com.pack", App.getPrefs().getIconPack());
        ViewGroup preview = s.activity().findViewById(R.id.icon_container);
        assertEquals(android.R.drawable.star_on, shadowOf(((ImageView) preview.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void folderSheetPopupOpensChooserWhichSavesTheIcon() {
        s.play("install com.pack iconpack; " + SHEET + "; click com.pack; click Search; type zz; click Clear query; click Clear query; click star_on");
        assertEquals("com.pack:star_on", App.getPrefs().prefs.getString("custom_icon_folder/", ""));
        assertTrue(s.activity() instanceof ProjektLauncher);
    }

    @Test
    public void stripSetsThePackOrLinksToTheStoreAndSheetToastsWithoutPack() {
        s.play(SHEET + "; click No icon pack is installed");
        assertEquals("No icon pack is installed", ShadowToast.getTextOfLatestToast());
        assertTrue(s.external.getDataString().startsWith("market:"));
        App.getPrefs().prefs.edit().putBoolean("icon_pack_view_offered", false).commit();
        s.play("install com.pack iconpack; open launcher; wait 300");
        AppSession.find(((ProjektLauncher) s.activity()).iconPackView, "com.pack").performClick();
        assertEquals("com.pack", App.getPrefs().getIconPack());
    }
}
