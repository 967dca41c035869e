/*
 * Dagger Android injector interface for EditVacationActivity, plus the nested factory Dagger uses
 * to build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.ui.profile.EditVacationActivity;

public interface EditVacationInjector extends AndroidInjector<EditVacationActivity> {
  interface Factory extends AndroidInjector.Factory<EditVacationActivity> {
  }
}
