/*
 * Shows a title in the toolbar and a text body from the intent extras, rendered either as HTML or
 * as plain text. launch packs the extras and starts the screen: for a result when the caller is an
 * activity, in a new task otherwise. onContentReady tints the toolbar once the theme helper
 * reports it is ready.
 */
package de.lorletec.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.core.ThemeColors;

import app.binding.SimpleTextBinding;

import app.ui.EmptyUtils;

public class SimpleTextActivity extends BaseBindingActivity<SimpleTextBinding> {

    /**
     * Set by SimpleTextInjector; onContentReady calls it directly, so it has to be injected before
     * then.
     */
    ThemeColors toolbarHelper;

    public static void launch(Context context, String strTitle, String strText, boolean html) {
        Intent i;
        boolean fromActivity = context instanceof Activity;
        if (fromActivity) {
            i = new Intent((Activity) context, SimpleTextActivity.class);
        } else {
            i = new Intent(context, SimpleTextActivity.class);
        }
        i.putExtra("EXTRA_TITLE", strTitle);
        i.putExtra("EXTRA_TEXT", strText);
        i.putExtra("EXTRA_HTML", html);

        // From an activity, the screen is started for a result with request code 230.
        if (fromActivity) {
            ((Activity) context).startActivityForResult(i, 230);
        } else {
            // A non-activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    // --------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        String strTitle = i.getStringExtra("EXTRA_TITLE");
        String strText = i.getStringExtra("EXTRA_TEXT");
        // A missing EXTRA_HTML extra counts as HTML.
        boolean html = i.getBooleanExtra("EXTRA_HTML", true);

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(strTitle);
        }

        if (!EmptyUtils.isEmpty(strText)) {
            // The check below runs whatever the flag is, and its setText replaces this one. Text
            // starting with "<h" or containing "<br>" or "</p>" is rendered as HTML; any other
            // text is shown as is. For example, "Hello" with html true ends up as plain text.
            if (html) {
                binding.text.setText(Html.fromHtml(strText));
            }
            if (strText.startsWith("<h") || strText.contains("<br>") || strText.contains("</p>")) {
                binding.text.setText(Html.fromHtml(strText));
            } else {
                binding.text.setText(strText);
            }
        }
    }

    // --------------------------------------------

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the screen; the call still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // --------------------------------------------

    @Override
    protected void onContentReady() {
        if (toolbarHelper.isReady()) {
            toolbarHelper.applyTint(this, binding.toolbar);
        }
    }

    // --------------------------------------------

    @Override
    protected SimpleTextBinding createBinding(LayoutInflater layoutInflater) {
        return SimpleTextBinding.inflate(layoutInflater);
    }
}
