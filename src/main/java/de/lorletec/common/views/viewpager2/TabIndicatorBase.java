/*
 * Computes where the tab indicator sits and provides the default linear slide between tabs, which
 * the fade and sine indicators override. getTabRect picks either the whole tab view or a centered
 * content box. Both setBoundsToTab and interpolateBounds change only the left and right edges and
 * keep the drawable's current top and bottom.
 */
package de.lorletec.common.views.viewpager2;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.internal.ViewUtils;

@SuppressLint("RestrictedApi")
class TabIndicatorBase {

    static RectF getTabRect(TabLayoutAuto2 tabLayout, View tabView) {
        // A null tab yields an empty rectangle at zero, which gives the indicator zero width
        // there.
        if (tabView == null) {
            return new RectF();
        }

        if (tabLayout.isTabIndicatorFullWidth() || !(tabView instanceof TabLayoutAuto2.TabItemView)) {
            return new RectF(tabView.getLeft(), tabView.getTop(), tabView.getRight(), tabView.getBottom());
        }

        return getPaddedContentRect((TabLayoutAuto2.TabItemView) tabView, 24);
    }

    static RectF getPaddedContentRect(TabLayoutAuto2.TabItemView tabItemView, int contentWidthMin) {
        int width = tabItemView.getContentWidth();
        int height = tabItemView.getContentHeight();

        // The content box is at least contentWidthMin dp wide; 24 dp at a density of 2 gives 48
        // px.
        int minContentWidth = (int) ViewUtils.dpToPx(tabItemView.getContext(), contentWidthMin);
        if (width < minContentWidth) {
            width = minContentWidth;
        }

        int centerX = (tabItemView.getLeft() + tabItemView.getRight()) / 2;
        int centerY = (tabItemView.getTop() + tabItemView.getBottom()) / 2;

        // Integer halving can drop a pixel: a width of 51 around center 100 spans 75 to 125, which
        // is 50 px wide.
        int left = centerX - (width / 2);
        int top = centerY - (height / 2);
        int right = centerX + (width / 2);
        int bottom = centerY + (height / 2);

        return new RectF(left, top, right, bottom);
    }

    void setBoundsToTab(TabLayoutAuto2 tabLayout, View tabView, Drawable indicatorDrawable) {
        RectF rectF = getTabRect(tabLayout, tabView);
        indicatorDrawable.setBounds((int) rectF.left, indicatorDrawable.getBounds().top, (int) rectF.right, indicatorDrawable.getBounds().bottom);
    }

    void interpolateBounds(TabLayoutAuto2 tabLayout, View startTab, View endTab, float fraction, Drawable indicatorDrawable) {
        RectF startRect = getTabRect(tabLayout, startTab);
        RectF endRect = getTabRect(tabLayout, endTab);

        int left = com.google.android.material.animation.AnimationUtils.lerp((int) startRect.left, (int) endRect.left, fraction);
        int right = com.google.android.material.animation.AnimationUtils.lerp((int) startRect.right, (int) endRect.right, fraction);
        indicatorDrawable.setBounds(left, indicatorDrawable.getBounds().top, right, indicatorDrawable.getBounds().bottom);
    }
}
