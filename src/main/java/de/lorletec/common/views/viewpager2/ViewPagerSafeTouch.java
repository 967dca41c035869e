package de.lorletec.common.views.viewpager2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for pages that zoom with two fingers (the image gallery). Pinching inside a page can
 * leave the pager with a pointer index that no longer exists, and the pager then throws
 * IllegalArgumentException; here such an event is dropped instead.
 */
public class ViewPagerSafeTouch extends ViewPager {

    public ViewPagerSafeTouch(Context context) {
        super(context);
    }

    public ViewPagerSafeTouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
