/*
 * Declares a Dagger AndroidInjector for MusicActivity with a nested factory.
 */
package app.di;

import dagger.android.AndroidInjector;
import de.lorletec.ui.music.MusicActivity;

public interface MusicActivityInjector extends AndroidInjector<MusicActivity> {

	interface Builder extends AndroidInjector.Factory<MusicActivity> {
	}
}
