/*
 * Moves the tab indicator between tabs by fading rather than sliding. In the first half of the
 * transition it fades out over the start tab, and in the second half it fades in over the end tab.
 */
package de.lorletec.common.views.viewpager2;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressLint("RestrictedApi")
class FadeTabIndicator extends TabIndicatorBase {

    @Override
    void interpolateBounds(TabLayoutAuto2 tabLayout, View startTab, View endTab, float fraction, Drawable indicatorDrawable) {
        RectF startRect = getTabRect(tabLayout, fraction < 0.5f ? startTab : endTab);
        // Example: fraction 0.25 gives alpha 0.5 (about 127 of 255) on the start tab, and fraction
        // 0.75 gives 0.5 again on the end tab.
        float alpha = fraction < 0.5f ?
                com.google.android.material.animation.AnimationUtils.lerp(1.0f, 0.0f, 0.0f, 0.5f, fraction) :
                com.google.android.material.animation.AnimationUtils.lerp(0.0f, 1.0f, 0.5f, 1.0f, fraction);
        indicatorDrawable.setBounds(
                (int) startRect.left,
                indicatorDrawable.getBounds().top,
                (int) startRect.right,
                indicatorDrawable.getBounds().bottom);
        indicatorDrawable.setAlpha((int) (alpha * 255));
    }
}
