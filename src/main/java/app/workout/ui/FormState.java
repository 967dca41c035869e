/*
 * Holds the signup wizard's shared data and its colors. Mutable fields carry what the user entered
 * and per-run flags, while final fields fix the palette when the object is built. The constructor
 * derives three ColorStateLists from the primary and background colors, which step fragments use
 * for error text and selector tints.
 */
package app.workout.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.widget.TextView;

import de.lorletec.model.common.Image;

import java.util.Calendar;

import app.profile.model.Gender;

import app.callback.ImageLoader;

public class FormState {
    public int style;
    public boolean enabled;
    public Image image;
    public Bitmap bitmap;

    // text color
    public ColorStateList textTint;
    public int drawablePadding;
    public ImageLoader imageLoader;

    // data
    public String firstName;
    public String lastName;
    public String email;
    public String phone;
    public Calendar birthday;
    public Gender gender;
    public String street;
    public float scaleX;
    /**
     * photoRequired makes PhotoFragment refuse to advance while image is null. validateFields
     * makes PersonalDataFragment mark its name fields as required and reject blank ones.
     */
    public boolean photoRequired;
    public boolean validateFields;
    public float scaleY;

    public TextView label;
    public boolean termsAccepted;


    public final int primaryColor;
    public final int accentColor;
    public final int backgroundColor;
    public final ColorStateList primaryTint;
    public final ColorStateList checkedTint;
    public final ColorStateList pressedTint;
    public final ColorStateList labelTint;
    public final int tintColor;
    public final CharSequence hintText;

    public FormState(int primaryColor, int accentColor, int backgroundColor,
              int style, ColorStateList labelTint, int tintColor, ColorStateList textTint, int drawablePadding,
              CharSequence hintText, TextView label, ImageLoader imageLoader) {

        this.style = style;
        this.primaryColor = primaryColor;
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.label = label;
        this.imageLoader = imageLoader;
        this.textTint = textTint;
        this.drawablePadding = drawablePadding;

        // A single-color list, used as the error text color of the name fields.
        this.primaryTint = ColorStateList.valueOf(primaryColor);
        // A state list takes the first row that matches, so the empty state set placed last is the
        // fallback: checked views get primaryColor and all others get backgroundColor.
        this.checkedTint = new ColorStateList(new int[][]{{android.R.attr.state_checked}, new int[]{}}, new int[]{primaryColor, backgroundColor});
        // Pressed and selected both map to primaryColor, and anything else falls back to
        // backgroundColor. The gender options use this for their text, so the chosen option shows
        // in the primary color.
        this.pressedTint = new ColorStateList(new int[][]{
                {android.R.attr.state_pressed}, {android.R.attr.state_selected}, new int[]{}}
                , new int[]{primaryColor, primaryColor, backgroundColor});

        this.labelTint = labelTint;
        this.tintColor = tintColor;
        this.hintText = hintText;
    }
}
