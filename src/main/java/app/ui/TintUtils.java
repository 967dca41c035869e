/*
 * Static helpers that recolour views and drawables, applying plain colours or ColorStateLists to
 * text, compound drawables, images, backgrounds, menus, tabs, toolbars and Material widgets. The
 * tintDrawable helpers wrap the drawable with DrawableCompat and mutate it before tinting, so
 * other drawables loaded from the same resource keep their colour. The button helpers build new
 * StateListDrawables or background tint lists from a main colour and from greyer or whiter blends
 * of it. tintStateItems instead walks an existing StateListDrawable through StateListDrawableUtils
 * and tints each entry by the states it lists.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.ids.DrawableIds;
import androidx.appcompat.content.res.AppCompatResources;
import de.lorletec.common.views.DrawableTintView;
import de.lorletec.common.views.viewpager2.TabLayoutAuto2;

/**
 * Tint stuff
 *
 */
public class TintUtils {

    // =========== Tab Layout ===============

    public static void setTabColors(TabLayout tl, int indicator, ColorStateList tc) {
        tl.setSelectedTabIndicatorColor(indicator);
        tl.setTabTextColors(tc);
    }

    public static void setAutoTabColors(de.lorletec.common.views.viewpager2.TabLayoutAuto2 tl, int indicator, ColorStateList tc) {
        tl.setSelectedTabIndicatorColor(indicator);
        tl.setTabTextColors(tc);
    }

    /**
     * Null entries in the varargs are skipped, so callers can pass optional views directly.
     */
    public static void setTextColors(int color, TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView tv : views) {
            if (tv != null) {
                tv.setTextColor(color);
            }
        }
    }

    /**
     * The background goes through setBackgroundColors, so an existing background drawable is
     * tinted rather than replaced by a flat colour.
     */
    public static void setTextAndBackgroundColors(int background, int color, TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView tv : views) {
            if (tv != null) {
                setBackgroundColors(background, tv);
                setTextColors(color, tv);
            }
        }
    }

    public static void setTextColorValue(int color, TextView v) {
        // Routes through setTextColorList, so the colour lands on the compound drawables as a
        // single-colour list and the text colour itself is not changed.
        setTextColorList(ColorStateList.valueOf(color), v);
    }

    public static void setDrawablesTint(int color, DrawableTintView... views) {
        if (views == null) {
            return;
        }
        for (DrawableTintView tv : views) {
            if (tv != null) {
                tv.setDrawablesTint(color);
            }
        }
    }

    /**
     * Sets the tint list of the TextView's compound drawables; the text colour is left as it is.
     */
    public static void setTextColorList(ColorStateList tc, TextView v) {
        androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(v, tc);
    }

    public static void setTextAndDrawablesTint(int color, DrawableTintView... views) {
        if (views == null) {
            return;
        }
        for (DrawableTintView tv : views) {
            if (tv != null) {
                tv.setTextColor(color);
                tv.setDrawablesTint(color);
            }
        }
    }

    /**
     * ColorStateList picks the first state set that matches, so checked or selected views get
     * active and every other view falls through to the empty default set. For example, a view that
     * is only pressed gets activeNot.
     */
    public static ColorStateList createStateColorList(int active, int activeNot) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // default
        };

        int[] colors = new int[]{
                active,
                active,
                activeNot
        };
        return new ColorStateList(states, colors);
    }

    // ==================== Drawables ===========================

    /**
     * Loads the drawable resource and tints it with the given color resource.
     *
     * @return the tinted drawable, or null if the drawable could not be loaded
     */
    public static Drawable tintDrawableFromRes(int drawable, int colorRes, Context ctx) {
        Drawable orig = AppCompatResources.getDrawable(ctx, drawable);
        return tintDrawable(orig, androidx.core.content.ContextCompat.getColor(ctx, colorRes));
    }

    /**
     * Loads the drawable resource and tints it with the given color.
     *
     * @return the tinted drawable, or null if the drawable could not be loaded
     */
    public static Drawable tintDrawableByRes(int drawable, Context ctx, int color) {
        Drawable orig = AppCompatResources.getDrawable(ctx, drawable);
        return tintDrawable(orig, color);
    }

    /**
     * DrawableCompat.wrap can return a wrapper rather than orig, so callers must use the returned
     * drawable. mutate gives it its own state so the tint does not spread to drawables sharing the
     * same resource. A null input gives null.
     */
    public static Drawable tintDrawable(Drawable orig, int color) {
        if (orig != null) {
            Drawable dc = androidx.core.graphics.drawable.DrawableCompat.wrap(orig);
            androidx.core.graphics.drawable.DrawableCompat.setTint(dc.mutate(), color);
            return dc;
        }
        return null;
    }

    /**
     * Unlike the overload that takes a drawable resource id, this takes a drawable that is already
     * loaded and resolves colorRes through ContextCompat.getColor.
     */
    public static Drawable tintDrawableByRes(Drawable drawable, int colorRes, Context ctx) {
        return tintDrawable(drawable, androidx.core.content.ContextCompat.getColor(ctx, colorRes));
    }

    public static Drawable tintDrawableWithList(Drawable orig, ColorStateList tint) {
        if (orig != null) {
            Drawable dc = androidx.core.graphics.drawable.DrawableCompat.wrap(orig);
            androidx.core.graphics.drawable.DrawableCompat.setTintList(dc.mutate(), tint);
            return dc;
        }
        return null;
    }

    // ====================== Tint Menu icons and images ======================

    public static void tintMenuIcons(Menu m, int color, Context c) {
        // color reaches tintDrawableByRes as a colour resource id, not as an ARGB value.
        tintMenuIconsIf(m, color, c, false);
    }

    public static void tintMenuIconsIf(Menu m, int color, Context c, boolean force) {
        // Hidden items are left alone unless force is true. An item without an icon gets null back
        // from tintDrawable, so setIcon(null) keeps it without an icon.
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (force || item.isVisible()) {
                item.setIcon(tintDrawableByRes(item.getIcon(), color, c));
            }
        }
    }

    public static void tintCheckBox(CheckBox cb, ColorStateList csl) {
        // android:button="@drawable/ic_checked"
        // or @null and app:buttonCompat="@drawable/ic_checked"
        Drawable d = androidx.core.widget.CompoundButtonCompat.getButtonDrawable(cb);
        if (d != null) {
            // The tint list is set on the compound button's own drawable, so its colour follows
            // the checked and other states of csl.
            androidx.core.graphics.drawable.DrawableCompat.setTintList(d, csl);
        }
    }

    public static void tintImageView(ImageView imageView, int color) {
        tintImageViewWithList(imageView, ColorStateList.valueOf(color));
    }

    public static void tintImageViewWithList(ImageView imageView, ColorStateList csl) {
        if (imageView != null) {
            androidx.core.widget.ImageViewCompat.setImageTintList(imageView, csl);
        }
    }

    public static void setToolbarColors(Toolbar toolbar, Activity activity, int toolbarColor, int statusBarColor) {
        // setStatusBarColor needs API 21. The translucent-status flag is cleared first because a
        // window with that flag does not use the status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(statusBarColor);
        }
        toolbar.setBackgroundColor(toolbarColor);
    }

    @Deprecated
    public static void setViewBackground(View v, int color) {
        setBackgroundColors(color, v);
    }

    /**
     * Views without a background get a plain colour. Views that have one keep their drawable and
     * are tinted through DrawableCompat instead, so for example a rounded shape is not replaced by
     * a flat rectangle.
     */
    public static void setBackgroundColors(int color, View... views) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            if (v != null) {
                if (v.getBackground() == null) {
                    v.setBackgroundColor(color);
                } else {
                    Drawable d = androidx.core.graphics.drawable.DrawableCompat.wrap(v.getBackground());
                    androidx.core.graphics.drawable.DrawableCompat.setTint(d.mutate(), color);
                }
            }
        }
    }

    public static void setBottomNavColors(BottomNavigationView bnv, ColorStateList csl) {
        bnv.setItemTextColor(csl);
        bnv.setItemIconTintList(csl);
    }

    // set button background and text color
    public static void setTextAndBackground(TextView tv, int main, int text) {
        tv.setBackgroundColor(main);
        // A text colour of 0 means keep the current text colour, so fully transparent black cannot
        // be set here.
        if (text != 0) {
            tv.setTextColor(text);
        }
    }

    /**
     * Style the background of the views with main color, MaterialButtons get the given tint list as background.
     * If textColor is not 0 then the text color of the view is set.
     * If the view is MaterialButton then textColor is used for icon tint as well.
     */
    public static void tintButtons(Context context, int main, ColorStateList textIcon, int textColor, TextView... btns) {
        if (EmptyUtils.isEmpty(btns)) {
            return;
        }

        for (TextView btn : btns) {
            if (textColor != 0) {
                btn.setTextColor(textColor);
                if (btn instanceof MaterialButton) {
                    ((MaterialButton) btn).setIconTint(ColorStateList.valueOf(textColor));
                }
            }

            // The branch order matters. A MaterialButton takes the tint list, views below API 21
            // get setBackgroundColors, views with a ripple background get a state tint list, and
            // any other view gets a newly built StateListDrawable.
            if (btn instanceof MaterialButton) {
                ((MaterialButton) btn).setBackgroundTintList(textIcon);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                setBackgroundColors(main, btn);
            } else if (btn.getBackground() instanceof RippleDrawable) {
                // Ripple drawable
                int disabledTextColor = androidx.core.graphics.ColorUtils.blendARGB(main, Color.GRAY, 0.3f);
                // The pressed colour keeps 70% of main and mixes in 30% grey, and the disabled
                // colour keeps only 30% of main with 70% white. For example, main 0xFFFF0000 gives
                // 0xFFDB2828 when pressed and 0xFFFFB2B2 when disabled.
                int disabledMainColor = androidx.core.graphics.ColorUtils.blendARGB(main, Color.WHITE, 0.7f);
                // The ColorStateList is an array and the order matters!
                int[][] stateSet = new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{} // default
                };

                int[] colors = new int[]{
                        disabledTextColor, // This is applied when the button is pressed
                        disabledMainColor, // This is applied when the button is disabled
                        main// This is applied when the button is enabled
                };
                btn.setBackgroundTintList(new ColorStateList(stateSet, colors));
            } else {
                // GradientDrawable
                // 3) unselected
                Drawable draw = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.BUTTON_SHAPE);
                // 1) disabled
                Drawable disabledDrawable = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.BUTTON_SHAPE);
                // 2) pressed
                Drawable pressedDrawable = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.BUTTON_SHAPE);
                // A missing shape resource ends the whole method, so the later buttons in btns
                // keep their current background.
                if (draw == null) {
                    return;
                }

                int disabledTextColor = androidx.core.graphics.ColorUtils.blendARGB(main, Color.GRAY, 0.3f);
                int disabledMainColor = androidx.core.graphics.ColorUtils.blendARGB(main, Color.WHITE, 0.7f);

                // The shape is loaded three times because each state needs its own tint, and the
                // mutate inside tintDrawable keeps the three copies from sharing one colour.
                draw = TintUtils.tintDrawable(draw, main);
                disabledDrawable = TintUtils.tintDrawable(disabledDrawable, disabledMainColor);
                pressedDrawable = TintUtils.tintDrawable(pressedDrawable, disabledTextColor);
                // recreate state list drawable
                StateListDrawable sd = new StateListDrawable();
                // StateListDrawable uses the first entry that matches, so pressed wins over
                // disabled, and the empty set has to come last as the catch-all.
                sd.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                sd.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
                sd.addState(new int[]{}, draw);
                btn.setBackground(sd);
            }
        }
    }

    public static void styleButtons(Context context, int main, int selected, int textColor, int textSelected, TextView... btns) {
        if (EmptyUtils.isEmpty(btns)) {
            return;
        }
        for (TextView b : btns) {
            if (b == null) {
                continue;
            }
            // selected moved 20% toward white; it is used as the pressed background, not as a text
            // colour.
            int pressedTextColor = androidx.core.graphics.ColorUtils.blendARGB(selected, Color.WHITE, 0.2f);

            // GradientDrawable
            // 1) default
            Drawable draw = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.BUTTON_SHAPE_SELECTED);
            // As in tintButtons, a missing shape stops the loop, leaving the remaining buttons
            // unstyled.
            if (draw == null) {
                return;
            }
            // 2) selected
            Drawable selectedDrawable = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.BUTTON_SHAPE_SELECTED);
            // 3) pressed
            Drawable pressedDrawable = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.BUTTON_SHAPE_SELECTED);

            draw = TintUtils.tintDrawable(draw, main);
            selectedDrawable = TintUtils.tintDrawable(selectedDrawable, selected);
            pressedDrawable = TintUtils.tintDrawable(pressedDrawable, pressedTextColor);
            // recreate state list drawable
            StateListDrawable sd = new StateListDrawable();
            // Selected is listed before pressed, so a selected button keeps the selected shape
            // even while it is pressed.
            sd.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            sd.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            sd.addState(new int[]{}, draw);

            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected}, // selected
                    new int[]{android.R.attr.state_pressed}, // pressed
                    new int[]{} // default
            };

            // The text uses textSelected for the selected or pressed state and textColor
            // otherwise. When textColor is 0 the list is not applied and the text keeps its
            // colour.
            int[] colors = new int[]{
                    textSelected,
                    textSelected,
                    textColor
            };
            ColorStateList csl = new ColorStateList(states, colors);

            b.setBackground(sd);
            if (textColor != 0) {
                b.setTextColor(csl);
            }
        }
    }

    /**
     * Each argument is handled by its runtime type, and objects of any other type are ignored.
     * TextView is tested first, so a CheckBox or button gets a text colour. Images and drawables
     * receive the list as a tint, and CardViews receive it as card background with white instead
     * of main as the default.
     */
    public static void tintViews(int main, int checked, Object... views) {
        if (views == null) {
            return;
        }

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{} // default
        };

        int[] colors = new int[]{
                checked, // checked
                checked, // selected
                main // default
        };
        ColorStateList csl = new ColorStateList(states, colors);
        for (Object v : views) {
            if (v == null) {
                continue;
            } else if (v instanceof TextView) {
                ((TextView) v).setTextColor(csl);
            } else if (v instanceof ImageView) {
                tintImageViewWithList((ImageView) v, csl);
            } else if (v instanceof Drawable) {
                tintDrawableWithList((Drawable) v, csl);
            } else if (v instanceof androidx.cardview.widget.CardView) {

                int[][] cardStates = new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{android.R.attr.state_selected}, // selected
                        new int[]{} // default
                };

                int[] cardColors = new int[]{
                        checked, // checked
                        checked, // selected
                        Color.WHITE // default
                };

                ((androidx.cardview.widget.CardView) v).setCardBackgroundColor(new ColorStateList(cardStates, cardColors));
            }
        }
    }

    public static void setFabTints(FloatingActionButton v, ColorStateList background, ColorStateList imageTint) {
        v.setSupportBackgroundTintList(background);
        v.setSupportImageTintList(imageTint);
    }

    /**
     * Tints the states of a state list background. Falls back to a plain background tint
     * if none of the states could be tinted.
     */
    public static void tintStateBackground(View v, int mainColor, int secondary) {
        // Only a StateListDrawable background is changed. tintStateItems takes its colours by
        // position (main, pressed, selected, disabled), so here pressed gets secondary blended 50%
        // toward grey, selected gets secondary, and disabled gets secondary blended 70% toward
        // white.
        if (v == null) {
            return;
        }
        Drawable d = v.getBackground();
        if (d instanceof StateListDrawable) {
            int disabled = androidx.core.graphics.ColorUtils.blendARGB(secondary, Color.GRAY, 0.5f);
            int dc = androidx.core.graphics.ColorUtils.blendARGB(secondary, Color.WHITE, 0.7f);

            boolean tinted = tintStateItems((StateListDrawable) d, mainColor, disabled, secondary, dc);
            if (!tinted) {
                // When no entry had an empty or known state, the whole background is tinted with
                // secondary instead.
                TintUtils.setBackgroundColors(secondary, v);
            }
        }
    }

    /**
     * Adapts tint of state list drawable.
     *
     * @param list the drawable to tint
     */
    public static void tintStateDrawable(StateListDrawable list, int main) {
        // Pressed and selected both get main blended 50% toward grey, and disabled gets main
        // blended 70% toward white. Whether anything was tinted is not reported back.
        int disabled = androidx.core.graphics.ColorUtils.blendARGB(main, Color.GRAY, 0.5f);
        int dc = androidx.core.graphics.ColorUtils.blendARGB(main, Color.WHITE, 0.7f);

        tintStateItems(list, main, disabled, disabled, dc);
    }

    /**
     * Returns true when at least one entry was tinted. The entry with the empty state set gets
     * main, and an entry whose set holds not-enabled, pressed or selected gets the matching
     * colour. Entries with other states, or with a null state set, are left as they are.
     */
    public static boolean tintStateItems(Drawable drawable, int main, int pressed, int selected, int disabled) {
        if (!(drawable instanceof StateListDrawable)) {
            return false;
        }

        // The drawable is mutated before its entries are read, so tinting them does not change
        // other drawables that share its state.
        StateListDrawable d = (StateListDrawable) drawable.mutate();
        int count = StateListDrawableUtils.getStateCount(d);
        if (count <= 0) {
            return false;
        }

        boolean tinted = false;
        for (int i = 0; i < count; i++) {
            int[] states = StateListDrawableUtils.getStateSet(d, i);
            if (states != null) {
                if (states.length == 0) {
                    tintStateItem(d, i, main);
                    tinted = true;
                } else {
                    // When one set holds several of these states, each matching case tints the
                    // same entry again and the last one in array order wins. For example,
                    // {pressed, selected} ends up with the selected colour.
                    for (int s : states) {
                        switch (s) {
                            // A not-enabled entry lists the negated attribute id in its state set,
                            // which is why this case is negative.
                            case -android.R.attr.state_enabled:
                                tintStateItem(d, i, disabled);
                                tinted = true;
                                break;
                            case android.R.attr.state_pressed:
                                tintStateItem(d, i, pressed);
                                tinted = true;
                                break;
                            case android.R.attr.state_selected:
                                tintStateItem(d, i, selected);
                                tinted = true;
                                break;
                        }
                    }
                }
            }
        }
        return tinted;
    }

    private static void tintStateItem(StateListDrawable d, int idx, int color) {
        // The entry is tinted directly without wrapping. A null from the lookup is skipped.
        Drawable item = StateListDrawableUtils.getStateDrawable(d, idx);
        if (item != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(item, color);
        }
    }


    /**
     * Only GradientDrawable backgrounds get the stroke, and others are left as they are.
     * strokeWidth is in pixels, as GradientDrawable.setStroke expects. mutate keeps the stroke off
     * other views that use the same shape resource.
     */
    public static void setStrokeColors(int strokeWidth, int strokeColor, View... views) {
        if (views == null) {
            return;
        }

        for (View v : views) {
            if (v != null && v.getBackground() instanceof GradientDrawable) {
                GradientDrawable bg = (GradientDrawable) v.getBackground();
                bg = (GradientDrawable) bg.mutate();
                bg.setStroke(strokeWidth, strokeColor);
            }
        }
    }

    /**
     * on colours the indicator and the text of checked or selected tabs, and off colours the other
     * tabs; the result matches setTabColors with createStateColorList(on, off).
     */
    public static void setTabColorPair(TabLayout tabLayout, int on, int off) {
        // tab texts
        ColorStateList tc = createStateColorList(on, off);
        // tab indicator
        tabLayout.setSelectedTabIndicatorColor(on);
        tabLayout.setTabTextColors(tc);
    }
}
