/*
 * An ActionBarDrawerToggle whose indicator is a caller-supplied ArrowDrawable, so the arrow's
 * direction follows that drawable's own rule.
 */
package ui.drawer;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerToggle extends ActionBarDrawerToggle {
    // The ArrowDrawable is the indicator that the toggle shows and animates.
    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, ArrowDrawable arrowDrawable,
                        int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        // Set after super, this replaces the toggle's default drawer arrow.
        setDrawerArrowDrawable(arrowDrawable);
    }
}
