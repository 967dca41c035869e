/*
 * Assigns the given BusManager directly to an ExercisesHistoryBlock's busManager field, replacing
 * any earlier value.
 */
package app.ui.importing;

import de.lorletec.ui.home.blocks.BusManager;

public final class SecondBusInjector {

    public static void injectBusManager(ExercisesHistoryBlock block, BusManager instance) {
        block.busManager = instance;
    }
}
