/*
 * Shared base for the import screens. On attach it calls AndroidInjectionHelper.injectFragment
 * unless injected is set, and keeps the context as host when it implements ImportHost. In
 * onViewCreated it copies the host's ImportSource into source, so subclasses call super first
 * before reading it. A callback passed to registerBackCallback is bound to this fragment's
 * lifecycle and is removed and cleared in onDestroy.
 */
package ui.home.stats;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.di.AndroidInjectionHelper;
import app.branodor.ImportSource;
import de.lorletec.ui.base.ContentFragment;

public class BaseBackPressFragment<B> extends ContentFragment<B> {

    protected boolean injected;
    protected ImportHost host;
    protected ImportSource source;
    protected OnBackPressedCallback backCallback;

    protected void registerBackCallback(OnBackPressedCallback callback) {
        this.backCallback = callback;
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injected) {
            AndroidInjectionHelper.injectFragment(this);
        }
        if (context instanceof ImportHost) {
            this.host = (ImportHost) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (host != null) {
            this.source = host.getImportSource();
        }
    }
}
