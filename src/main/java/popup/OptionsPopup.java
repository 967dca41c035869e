package popup;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import de.lorletec.api.model.TitleValue;
import de.lorletec.model.courses.TitleValueImpl;

/**
 * A popup menu at a view offering a few texts (e.g. guest pass or trial training); the chosen
 * one reaches the listener as a TitleValue whose value is its string resource id.
 */
public final class OptionsPopup {

    public interface OnOptionSelected {
        void onOptionSelected(TitleValue option);
    }

    private OptionsPopup() {
    }

    public static PopupMenu show(Context context, View anchor, OnOptionSelected listener, Resources resources, int... stringResIds) {
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; i < stringResIds.length; i++) {
            menu.getMenu().add(0, stringResIds[i], i, resources.getString(stringResIds[i]));
        }
        menu.setOnMenuItemClickListener(item -> {
            listener.onOptionSelected(new TitleValueImpl(item.getItemId(), resources));
            return true;
        });
        menu.show();
        return menu;
    }
}
