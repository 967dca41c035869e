/*
 * Callback receiving the DialogItem a user tapped in ActivityActionDialog.
 */
package ui.dialog;

import de.lorletec.ui.profile.dialog.DialogItem;

public interface DialogItemListener {
    void onItemSelected(DialogItem item);
}
