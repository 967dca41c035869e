package chooser;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import de.lorletec.api.model.TitleValue;

/**
 * A popup menu at a view that offers the titles of the given choices (e.g. diet, eye or hair
 * colour on the profile editor) and tells the callback the one picked.
 */
public final class TitleChooser {

    public interface Callback {
        void onTitleChosen(TitleValue item);
    }

    private TitleChooser() {
    }

    public static PopupMenu show(Context context, View anchor, TitleValue[] values, Callback callback) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < values.length; i++) {
            // The item id is the choice's position, so the click finds it again.
            menu.add(Menu.NONE, i, i, values[i].getTitle(context));
        }
        popup.setOnMenuItemClickListener(item -> {
            callback.onTitleChosen(values[item.getItemId()]);
            return true;
        });
        popup.show();
        return popup;
    }
}
