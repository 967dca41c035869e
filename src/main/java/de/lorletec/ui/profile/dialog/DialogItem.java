package de.lorletec.ui.profile.dialog;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import org.parceler.Parcel;

/**
 * One choice of an action dialog (ActivityActionDialog): its title, its icon and the colour the
 * icon is tinted in (-1 for none). Screens tell the choices apart by the icon.
 */
@Parcel
public class DialogItem {

    public String title;
    public int iconRes;
    public int iconTint = -1;

    /** For Parceler. */
    public DialogItem() {
    }

    public DialogItem(Context context, @StringRes int titleRes, @DrawableRes int iconRes, @ColorRes int iconTint) {
        this.title = context.getString(titleRes);
        this.iconRes = iconRes;
        this.iconTint = iconTint;
    }
}
