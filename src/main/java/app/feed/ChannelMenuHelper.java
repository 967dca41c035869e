/*
 * Holds the state behind the timeline channel menu: which of channels 0 to 3 may be shown, their
 * labels, and the selected channel list shared with the caller and with ChannelClickListener. The
 * constructor decides visibility and labels from the session and may reset the selection. attach
 * must run before the menu opens, because it supplies the anchor view and context. The click
 * listener then reads the flags, adds items through addMenuOption, edits the list, and calls
 * updateLabel when the popup closes.
 */
package app.feed;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import de.lorletec.BaseLorleTecApp;
import de.mcshape.R;

import app.core.ThemeColors;

import java.util.List;

import app.session.UserSession;

import app.ui.EmptyUtils;

import userprofile.FlexConfig;

/**
 * Builds and updates the timeline channel selection menu.
 */
public class ChannelMenuHelper {
    /**
     * View where the drop-down is invoked.
     */
    private TextView anchorView;
    /**
     * Option labels
     */
    private String extraLabel;
    private String timelineLabel;
    private String profileLabel;
    private String gymLabel;

    /**
     * The caller's list instance is kept and changed in place, so the caller sees every change to
     * the selection.
     */
    private List<Integer> selectedChannels;
    private boolean showExtraItem;
    private boolean showGymItem;
    private boolean showProfileItem;

    private Context context;

    public ChannelMenuHelper(List<Integer> selectedChannels, int mode, Resources resources, boolean showGym, UserSession session) {

        this.selectedChannels = selectedChannels;

        this.profileLabel = resources.getString(R.string.profile);

        // minor accounts only get the profile channel
        if (session.getUserProfile().isMinor()) {
            // A minor sees only channel 1 and no optional channels, and the selection is forced to
            // [1]; the timeline, gym and extra labels stay unset.
            showProfileItem = false;
            showGymItem = false;
            showExtraItem = false;

            // clear and add act on the caller's list, so any previous selection is discarded.
            selectedChannels.clear();
            selectedChannels.add(1);
        } else {
            showProfileItem = true;

            String timeline_name = EmptyUtils.isEmpty("") ?
                    resources.getString(R.string.timeline_main_name) : "";
            this.timelineLabel = timeline_name;

            this.showGymItem = showGym;
            if (showGym) {
                this.gymLabel = resources.getString(R.string.gym);
                // Only when gym is shown, mode 3 replaces the selection with [2], the gym channel.
                if (mode == 3) {
                    selectedChannels.clear();
                    selectedChannels.add(2);
                }
            }

            // With a ready session context, the extra channel follows the gymChainEnabled setting
            // and is hidden when settings are null; otherwise the legacy build flag decides.
            if (session.context.isReady()) {
                FlexConfig flex = session.context.settings;
                this.showExtraItem = flex != null && flex.gymChainEnabled;
            } else {
                this.showExtraItem = BaseLorleTecApp.isLegacyBuild();

            }

            if (showExtraItem) {
                // The extra channel is labelled with the app name and gets a label only when it is
                // shown.
                String productName = ThemeColors.getAppName(session.context, resources).toString();
                this.extraLabel = productName;
            }
        }
    }

    boolean shouldShowProfile() {
        return showProfileItem;
    }

    boolean shouldShowExtra() {
        return showExtraItem;
    }

    boolean shouldShowGym() {
        return showGymItem;
    }

    Context getContext() {
        return context;
    }

    List<Integer> getSelectedChannels() {
        return selectedChannels;
    }

    void addMenuOption(Menu menu, int channel) {
        addMenuItem(menu, channel);
    }

    /**
     * Adds a new item to the menu.
     */
    private void addMenuItem(Menu menu, int channel) {
        // Item id equals the channel number, which lets the click listener store item ids as
        // channels; the item starts checked only if the list already contains that channel.
        MenuItem item = menu.add(1, channel, 0, labelFor(channel));
        item.setCheckable(true);
        item.setChecked(selectedChannels != null && selectedChannels.contains(channel));
    }

    /**
     * Maps channel numbers 0 to 3 to their labels. Unknown numbers give an empty string, and a
     * label never set gives null.
     */
    private String labelFor(Integer channel) {
        switch (channel) {
            case 0:
                return timelineLabel;
            case 1:
                return profileLabel;
            case 2:
                return gymLabel;
            case 3:
                return extraLabel;
            default:
                return "";
        }
    }

    /**
     * Attach this helper to a view.
     */
    public void attach(TextView view, Context context) {
        // Stores the anchor and context that updateLabel and the popup need, then makes clicks on
        // the view open the menu.
        this.anchorView = view;
        this.context = context;
        view.setOnClickListener(new ChannelClickListener(this));
    }

    /**
     * Ensures that the label matches the selection state.
     */
    public void updateLabel() {
        // Empty or null selection shows "-", two or more show the multichannel text, and one shows
        // that channel's label: [2] shows the gym label.
        if (EmptyUtils.isEmpty(selectedChannels)) {
            anchorView.setText("-");
        } else if (selectedChannels.size() > 1) {
            anchorView.setText(R.string.multichannel);
        } else {
            anchorView.setText(labelFor(selectedChannels.get(0)));
        }
    }

}
