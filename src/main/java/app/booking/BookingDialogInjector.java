package app.booking;

import app.core.ThemeColors;

/**
 * Helper zum Vereinfachen der Initialisierung
 * {@link BookingDialog}
 */
public final class BookingDialogInjector {

    /**
     * Must run before onArgumentsReady or onViewCreated, both of which read themeColors.
     */
    public static void injectThemeColors(BookingDialog bookingDialog, ThemeColors themeColors) {
        bookingDialog.themeColors = themeColors;
    }
}
