package app.ids;

import de.mcshape.R;

/**
 * The title of the app chooser EmailShareUtils opens over the mail apps.
 */
public final class ChooserStrings {

    public static final int chooserTitle = R.string.send_email;

    private ChooserStrings() {
    }
}
