package app.booking;

import app.core.ThemeColors;

/**
 * Helper zum Vereinfachen der Initialisierung
 * {@link BookingDialog}
 */
public final class BookingDialogInjector {

    /**
     * Must run before onArgumentsReady or onViewCreated, both of which read appSession.
     */
    public static void injectSession(BookingDialog bookingDialog, ThemeColors themeColors) {
        bookingDialog.appSession = themeColors;
    }
}
