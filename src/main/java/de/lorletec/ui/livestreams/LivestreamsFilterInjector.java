/*
 * Sets the component UserSession field of a LivestreamsFilterActivity from outside the instance.
 */
package de.lorletec.ui.livestreams;

import app.session.UserSession;

public final class LivestreamsFilterInjector {
    public static void setFilterComponent(LivestreamsFilterActivity _instance, UserSession val) {
    _instance.component = val;
  }
}
