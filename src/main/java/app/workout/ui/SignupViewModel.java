/*
 * Holds the wizard's FormState and its event stream. setFormState applies the state at once,
 * whereas postEvent delivers later on the main thread and keeps only the newest pending event.
 */
package app.workout.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SignupViewModel extends ViewModel {

    private final MutableLiveData<FormState> formState = new MutableLiveData<>();
    public final MutableLiveData<NavEvent> events = new MutableLiveData<>();

    public FormState getFormState() {
        return formState.getValue();
    }

    public void postEvent(NavEvent e) {
        events.postValue(e);
    }

    public void setFormState(FormState state) {
        formState.setValue(state);
    }
}
