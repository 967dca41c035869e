/*
 * Dagger Android injector interface for DeviceCounterTask, plus the nested factory Dagger uses to
 * build it.
 */
package app.di;

import dagger.android.AndroidInjector;

import de.lorletec.core.jobs.device.DeviceCounterTask;

public interface DeviceCounterTaskInjector extends AndroidInjector<DeviceCounterTask> {
  interface Factory extends AndroidInjector.Factory<DeviceCounterTask> {
  }
}
