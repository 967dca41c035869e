/*
 * Holds the latest Integer result in LiveData; postResult works from any thread, and observers
 * registered through observe receive it only while their owner is active.
 */
package app.auth2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

public class AuthViewModel extends ViewModel {

    private final MutableLiveData<Integer>
            result = new MutableLiveData<>();

    /**
     * @param owner    the lifecycle owner
     * @param observer the observer
     */
    public void observe(LifecycleOwner owner, Observer<Integer> observer) {
        result.observe(owner, observer);
    }

    public void postResult(Integer r) {
        result.postValue(r);
    }
}
