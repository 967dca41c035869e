package de.lorletec.common.views.viewpager2;

import com.google.android.material.tabs.TabLayout;

/**
 * No-op implementation of the {@link TabLayout.d_2} interface.
 */
public class NoOpTabSelectedListener implements TabLayout.d_2 {

    /**
     * Both callbacks are empty, so an instance ignores every call made on it.
     */
    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }

}
