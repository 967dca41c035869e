package app.activity.ui;

import app.session.UserSession;

public final class PoiFragmentBinder {
    /**
     * Must run before the fragment's onViewCreated, which reads presenter.
     */
    public static void setPresenter(PoiDetailsFragment _this, UserSession presenter) {
        _this.presenter = presenter;
    }
}
