/*
 * Adds an optional location field to the base image upload dialog. After the base view setup it
 * tints the submit button when the theme provider is ready. It then uses params.type to decide
 * whether to hide the description or show a POI autocomplete list. Picking an entry writes its id
 * into params.id and its title into the field, and getDescription passes the description text to
 * the base class. poiProvider must be set through PoiUploadDialogFragmentInjector before
 * onViewCreated, because it is used there without a null check.
 */
package app.ui.media;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.binding.DialogImageUploadBinding;
import app.core.ThemeColors;

import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.lorletec.ui.gyms.PoiTitleAdapter;
import de.lorletec.ui.profile.ProfilePoi;

/**
 * {@link de.lorletec.ui.base.BaseImageUploadDialogFragment} with location
 */
public class PoiUploadDialogFragment extends BaseImageUploadDialogFragment {

    /**
     * Package-private so the injector in this package can assign it.
     */
    ThemeColors poiProvider;

    private PoiTitleAdapter poiAdapter;

    @Override
    protected boolean canUpload() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (poiProvider.isReady()) {
            poiProvider.applyPrimaryTint(getContext(), ((DialogImageUploadBinding) binding).submit);
        }

        // The four listed types keep the default layout, NO_ACTION_NO_TITLES hides only the
        // description, and every other type shows the location layout and wires the POI list.
        switch (params.type) {
            case POI:
            case SHOUT_OUTS:
            case MIBENIX:
            case NO_ACTION:
                break;
            case NO_ACTION_NO_TITLES:
                ((DialogImageUploadBinding) binding).description.setVisibility(View.GONE);
                break;
            default:
                ((DialogImageUploadBinding) binding).locationLayout.setVisibility(View.VISIBLE);
                setupPoiList();
        }
    }

    private void setupPoiList() {
        poiAdapter = new PoiTitleAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1);
        ((DialogImageUploadBinding) binding).location.setAdapter(poiAdapter);
        ((DialogImageUploadBinding) binding).location.setOnItemClickListener((parent, view, position, id) -> {
            onPoiSelected(parent, view, position, id);
        });
    }

    private void onPoiSelected(AdapterView parent, View view, int position, long id) {
        // When the adapter returns no POI for the tapped position, the field and params.id are
        // both cleared, so an id from an earlier pick is not uploaded with an empty location.
        ProfilePoi poi = poiAdapter.getPoi(position);
        if (poi == null) {
            ((DialogImageUploadBinding) binding).location.setText("");
            params.id = null;
            return;
        }
        params.id = poi.id;
        ((DialogImageUploadBinding) binding).location.setText(poi.title);
    }

    @Override
    protected String getDescription() {
        return ((DialogImageUploadBinding) binding).description.getText().toString();
    }

}
