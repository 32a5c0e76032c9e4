/*
 * Static helpers that put a number on a bottom-menu item's badge, creating the badge on first use
 * and tinting it with the accent color, and that remove the badge again.
 */
package kz.raldanor.okauto.Reborn.CommonComponents;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import kz.raldanor.okauto.R;

/**
 * The numeric badge on a bottom-navigation item.
 */
public class BottomMenuNavigationHelper {

    public static void removeBadge(BottomNavigationView view, @IdRes int itemId) {
        view.removeBadge(itemId);
    }

    public static void showBadge(Context context, BottomNavigationView view, @IdRes int itemId, String value) {
        BadgeDrawable badge = view.getOrCreateBadge(itemId);
        badge.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        // The value must be a decimal integer string such as "3"; anything else makes parseInt
        // throw NumberFormatException after the badge was already created and colored but before
        // it is made visible.
        badge.setNumber(Integer.parseInt(value));
        badge.setVisible(true);
    }
}
