/*
 * One static setter that stores a ResultStore in a TrainTogetherActivity's sharedStorage field.
 */
package de.lorletec.ui.profile;

import content.loader.ResultStore;

public final class TrainTogetherActivityInjector {
	public static void injectSharedStorage(TrainTogetherActivity instance, ResultStore sharedStorage) { instance.sharedStorage = sharedStorage; }
}
