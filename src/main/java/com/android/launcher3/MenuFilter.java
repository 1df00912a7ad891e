/*
 * Keeps a Host of menu providers for each Toolbar, and lets code add providers that contribute
 * items to that toolbar's menu. Hosts live in a static WeakHashMap keyed by toolbar, so a host
 * goes away once nothing else references its toolbar. Adding a provider posts a SwitchRunnable to
 * the toolbar, so the follow-up work runs later on the UI thread.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MenuFilter extends SupportMenuInflater {

    public interface MenuProvider {
        void onCreateMenu(Menu menu, MenuInflater inflater);
    }

    public static class Host {
        public final List<MenuProvider> providers = new ArrayList<>();
        public ArrayList<MenuItem> mProvidedMenuItems = new ArrayList<>();

        public void onCreateMenu(Menu menu, MenuInflater inflater) {
            // Providers are called in the order they were added, and each may add items to the
            // same menu.
            for (MenuProvider provider : providers) {
                provider.onCreateMenu(menu, inflater);
            }
        }
    }

    private static final WeakHashMap<Toolbar, Host> sHosts = new WeakHashMap<>();

    public MenuFilter(Context context) {
        super(context);
    }

    public static Host of(Toolbar toolbar) {
        // Returns the same Host for a toolbar on every call, creating it on the first.
        return sHosts.computeIfAbsent(toolbar, t -> new Host());
    }

    public static ArrayList<MenuItem> currentItems(Toolbar toolbar) {
        Menu menu = toolbar.getMenu();
        ArrayList<MenuItem> items = new ArrayList<>();
        // Builds a snapshot list of the menu's items in index order; items removed from the menu
        // later stay in this list.
        for (int i = 0; i < menu.size(); i++) {
            items.add(menu.getItem(i));
        }
        return items;
    }

    public static void addMenuProvider(Toolbar toolbar, MenuProvider provider) {
        of(toolbar).providers.add(provider);
        toolbar.post(new SwitchRunnable(toolbar));
    }
}
