/*
 * Base result for a failed operation, holding the throwable, a detail text, a message resource id
 * or key and a RichError. Its display methods build text through ErrorMessages.errorMessageFor and
 * show it as a long toast. They show nothing when no cause is set, which also makes getMessage
 * return an empty string. The key field comes from BaseResult.
 */
package app.network;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import de.lorletec.api.model.qr.RichError;

import app.api.response.ErrorMessages;
import app.base.BaseResult;
import app.ui.EmptyUtils;

public abstract class ErrorResult extends BaseResult {

    public Throwable cause;
    public String detail;
    public int messageResId;
    public String messageKey;
    public RichError richError;
    public boolean handled;

    public ErrorResult(String key) {
        this.key = key;
    }

    /**
     * An empty detail falls back to the throwable's message; with both missing, detail stays null.
     */
    public ErrorResult(Throwable t, String key, String detail) {
        this.cause = t;
        this.key = key;
        if (EmptyUtils.isEmpty(detail)) {
            if (t != null) {
                this.detail = t.getMessage();
            }
        } else {
            this.detail = detail;
        }
    }

    public String getMessage(Context context) {
        if (cause == null) {
            return "";
        }

        return ErrorMessages.errorMessageFor(context, messageResId, messageKey, detail, true);
    }

    /**
     * Returns true only when a toast was actually shown.
     */
    public boolean showToast(Context context) {
        if (cause == null) {
            return false;
        }

        String msg = ErrorMessages.errorMessageFor(context, messageResId, messageKey, detail, true);
        if (!EmptyUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    public boolean showErrorOnFragment(Fragment fragment) {
        // An unusable fragment counts as handled and returns true. Every other path returns false,
        // even after a toast is shown.
        if (fragment == null || fragment.isDetached() || fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return true;
        }
        if (cause == null) {
            return false;
        }
        String msg = ErrorMessages.errorMessageFor(fragment.getContext(), messageResId, messageKey, detail, true);
        if (!EmptyUtils.isEmpty(msg)) {
            // Toasts are shown directly on the main thread; from any other thread they are posted
            // through runOnUiThread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_LONG).show();
            }
            else {
                fragment.getActivity().runOnUiThread(() -> {
                    showFragmentToast(fragment, msg);
                });
            }
        }
        return false;
    }

    public boolean hasCause() {
        return cause != null;
    }

    public boolean hasNoCause() {
        return !hasCause();
    }

    /**
     * The error names the field it is about (the job's field name), so the message shows it.
     */
    public boolean needAddFieldName() {
        return !EmptyUtils.isEmpty(messageKey);
    }

    private static void showFragmentToast(Fragment fragment, String msg) {
        // Checked again because the posted task runs later, when the activity may already be
        // finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
