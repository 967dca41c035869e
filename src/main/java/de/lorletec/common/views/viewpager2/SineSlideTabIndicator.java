/*
 * Slides the indicator between two tabs with its two edges eased differently, so it stretches
 * toward the target tab and then catches up.
 */
package de.lorletec.common.views.viewpager2;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressLint("RestrictedApi")
class SineSlideTabIndicator extends TabIndicatorBase {

    @Override
    void interpolateBounds(TabLayoutAuto2 tabLayout, View startTab, View endTab, float fraction, Drawable indicatorDrawable) {
        RectF startRect = getTabRect(tabLayout, startTab);
        RectF endRect = getTabRect(tabLayout, endTab);

        // True when the end tab lies to the right of the start tab, whatever the layout direction.
        boolean isRtl = startRect.left < endRect.left;

        float leftEased;
        float rightEased;

        // The leading edge uses ease-out and moves early, while the trailing edge uses ease-in and
        // lags. At fraction 0.5 these give about 0.71 and 0.29.
        if (isRtl) {
            leftEased = easeInSine(fraction);
            rightEased = easeOutSine(fraction);
        } else {
            leftEased = easeOutSine(fraction);
            rightEased = easeInSine(fraction);
        }

        int left = com.google.android.material.animation.AnimationUtils.lerp((int) startRect.left, (int) endRect.left, leftEased);
        int right = com.google.android.material.animation.AnimationUtils.lerp((int) startRect.right, (int) endRect.right, rightEased);

        indicatorDrawable.setBounds(left, indicatorDrawable.getBounds().top, right, indicatorDrawable.getBounds().bottom);
    }

    private static float easeInSine(float v) {
        return (float) (1 - Math.cos((v * Math.PI) / 2));
    }

    private static float easeOutSine(float v) {
        return (float) Math.sin((v * Math.PI) / 2);
    }
}
