/*
 * Matches items whose target component's package is in the given set and whose user equals the
 * given one. Items with no target component never match.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.HashSet;

public final class UserItemSelection implements ItemSelection {
    public final HashSet<String> packages;
    public final UserHandle user;

    public UserItemSelection(HashSet<String> packages, UserHandle user) {
        this.packages = packages;
        this.user = user;
    }

    @Override
    public boolean matches(ItemInfo info) {
        ComponentName target = info.getTargetComponent();
        return target != null && packages.contains(target.getPackageName()) && user.equals(info.user);
    }
}
