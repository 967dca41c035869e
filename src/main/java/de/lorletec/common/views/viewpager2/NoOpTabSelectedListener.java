/*
 * Gives empty reselect and unselect callbacks, so subclasses only implement onTabSelected, which
 * stays abstract here.
 */
package de.lorletec.common.views.viewpager2;

import com.google.android.material.tabs.TabLayout;

/**
 * No-op implementation of the {@link TabLayout.OnTabSelectedListener} interface.
 */
public abstract class NoOpTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

}
