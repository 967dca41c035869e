/*
 * Shows the privacy string resource as HTML in a WebView with JavaScript disabled, and clears the
 * options menu while it is visible. The activity's showPersonalDataInfo adds it over the current
 * page.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;

import de.lorletec.ui.base.ContentFragment;

import app.binding.PrivacyInfoBinding;

import de.mcshape.R;

public class PrivacyFragment extends ContentFragment<PrivacyInfoBinding> {

    private String getPrivacyText(){
        // The builder holds just the privacy_text resource, which is returned unchanged.
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.privacy_text));

        return builder.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        binding = PrivacyInfoBinding.inflate(inflater,container,false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing the menu hides the activity's items while this page is open.
        menu.clear();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.webView.getSettings().setJavaScriptEnabled(false);
        // Loaded as UTF-8 HTML data with no base URL and no history URL.
        binding.webView.loadDataWithBaseURL(null, getPrivacyText(), "text/html; charset=utf-8", "utf-8", null);
    }

}
