/*
 * Hosts the settings pages in a navigation host and keeps the toolbar title equal to the label of
 * the current destination. The two static tables serve the settings search: fragmentClasses names
 * the pages, and preferenceFragmentIds keeps its entries in insertion order. The search button
 * hands its clicks to a MultiClickHandler holding the nav host, while setSearchButtonVisible and
 * onSearchClosed let the search page hide and restore it.
 */
package projekt.launcher.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.android.launcher3.MultiClickHandler;

import java.util.LinkedHashMap;

import projekt.launcher.R;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.behaviour.AnimationsFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.GridFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.WidgetFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.fragments.theming.TypographyFragment;

public class SettingsActivity extends AppCompatActivity {
    /** Each indexed preference of a page, with the nav destination of that page (for search). */
    public static final LinkedHashMap<Preference, Integer> preferenceFragmentIds = new LinkedHashMap<>();

    /** The pages the search preloads and indexes. */
    public static final Class<?>[] fragmentClasses = {
            DebuggingFragment.class, IntegrationsFragment.class, AnimationsFragment.class,
            GesturesFragment.class, GridFragment.class, InterfaceFragment.class, WidgetFragment.class,
            InterfaceDockFragment.class, InterfaceDrawerFragment.class, InterfaceRecentsFragment.class,
            TypographyFragment.class, InterfaceDesktopFragment.class, ColorFragment.class,
            IconographyFragment.class, Qsb.class, Smartspace.class};

    /**
     * Assigned in onCreate, so both visibility methods need onCreate to have run.
     */
    private View searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The cast requires nav_host in activity_settings to hold a NavHostFragment.
        NavHostFragment navHost =
                (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // The listener also fires for the destination already shown when it is added, so the start
        // page's title is set too.
        navHost.getNavController().addOnDestinationChangedListener(
                (controller, destination, arguments) -> toolbar.setTitle(destination.getLabel()));
        searchButton = findViewById(R.id.search_button);
        // The handler gets both this activity and the nav host.
        searchButton.setOnClickListener(new MultiClickHandler(this, navHost));
    }

    public final void setSearchButtonVisible(boolean visible) {
        // GONE takes the button out of the layout, not just out of sight.
        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void onSearchClosed() {
        // SearchFragment also shows the button again when its view is destroyed.
        setSearchButtonVisible(true);
    }
}
