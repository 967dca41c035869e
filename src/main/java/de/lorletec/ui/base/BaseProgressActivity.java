/*
 * Activity base that shows loading state either as an inline ProgressBar or as a modal
 * ProgressDialog, chosen by two flags that a subclass sets. onDataChanged turns loading on and
 * onAllRequestsDone turns it off, both through setLoading; with neither flag set, setLoading does
 * nothing.
 */
package de.lorletec.ui.base;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import app.ui.TintUtils;

import de.lorletec.BaseLorleTecApp;
import de.mcshape.R;

@Deprecated
public abstract class BaseProgressActivity<B> extends BaseActivity<B> {

    /**
     * Checked first in setLoading, so when both flags are true the inline bar wins and the dialog
     * is never used.
     */
    protected boolean useInlineProgress;
    protected boolean useDialogProgress;
    protected boolean progressTinted;
    protected ProgressBar progressBar;

    /**
     * Not cancelable, so back presses do not close it; setLoading(false) dismisses it.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public void onDataChanged() {
        setLoading(true);
    }

    protected int getProgressColor() {
        return ContextCompat.getColor(this, getProgressColorRes());
    }

    protected int getProgressColorRes() {
        return R.color.primary_text_inverse;
    }

    public void setLoading(boolean loading) {
        if (useInlineProgress) {
            if (progressBar != null) {
                tintProgressBar();
                progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        } else if (useDialogProgress) {
            if (loading) {
                // Created lazily on the first show and reused for later ones.
                if (progressDialog == null) {
                    createProgressDialog();
                }
                progressDialog.show();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    protected void tintProgressBar() {
        // Tints at most once, and never for the quizme app type, whose drawable keeps its own
        // colors.
        if (!progressTinted && progressBar != null
                && BaseLorleTecApp.getAppType() != BaseLorleTecApp.AppType.quizme) {
            progressTinted = true;
            Drawable drawable = progressBar.getIndeterminateDrawable();
            TintUtils.tintDrawable(drawable, getProgressColor());
        }
    }

    @Override
    public void onAllRequestsDone() {
        setLoading(false);
    }
}
