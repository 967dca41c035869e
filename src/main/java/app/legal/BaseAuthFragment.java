package app.legal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;

import de.lorletec.ui.base.BaseFragmentWithBinding;

import app.binding.RegisterSelectBinding;
import app.session.UserSession;
import jobqueue.JobQueue;

/**
 * Base fragment inflating RegisterSelectBinding. Its gson, userRepository, tracker and jobManager are filled
 * in through BaseAuthFragmentInjector.
 */
public class BaseAuthFragment extends BaseFragmentWithBinding<RegisterSelectBinding> {

    protected Gson gson;
    protected app.session.UserSession userRepository;
    protected UserSession tracker;
    protected JobQueue jobManager;

    public BaseAuthFragment() {
    }

    /**
     * Returns a LoginFormFragment, not this class. isSignup is passed under "TAG_MANUAL".
     */
    public static LoginFormFragment newInstance(boolean isSignup, String eventId) {
        Bundle args = new Bundle();

        args.putString("event_id", eventId);
        args.putBoolean("TAG_MANUAL", isSignup);

        LoginFormFragment fragment = new LoginFormFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = RegisterSelectBinding.inflate(inflater, container, false);
    }
}
