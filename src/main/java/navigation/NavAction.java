package navigation;

import app.activity.BaseNavActivity;

/**
 * Something the main screen's navigation opens: a tab's fragment, a web page or a screen of its own.
 */
public interface NavAction {

    void open(BaseNavActivity activity);
}
