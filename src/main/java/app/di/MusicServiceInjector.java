/*
 * Declares a Dagger AndroidInjector for MusicService with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.music.ui.MusicService;

public interface MusicServiceInjector extends AndroidInjector<MusicService> {

	interface Builder extends AndroidInjector.Factory<MusicService> {
	}
}
