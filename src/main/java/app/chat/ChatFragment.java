/*
 * Shows up to two buttons, a gym chat button and a support button, in the inherited conversation
 * screen. onStart decides which buttons apply, using the session settings,
 * AppConfig.useDefaultChat and the build type. updateButtonVisibility then hides the buttons or
 * stretches them to fill the row. When the gym chat applies, onStart queues a GetPoiJob and keeps
 * the gym chat button disabled until onGetPoiByIdEvent delivers the POI. openChat later passes the
 * POI's title and manager profile to ChatActivity. canManage, conversationId, title and
 * managerProfile carry state between these steps.
 */
package app.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.lorletec.AppConfig;
import de.lorletec.BaseLorleTecApp;
import de.lorletec.core.jobs.poi.GetPoiJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.ui.messages.ChatActivity;
import de.mcshape.R;

import events.GetPoiByIdEvent;

import app.binding.MessagesBinding;
import app.core.ThemeColors;
import app.ui.EmptyUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Provides a chat facility in a fragment.<br>
 * The conversation is selected in this logic:
 * <ol>
 * <li>take the configured default chat POI if the default chat is used</li>
 * <li>take the POI from the user session</li>
 * <li>no conversation</li>
 * </ol>
 */
public class ChatFragment extends ConversationFragment {

    /**
     * True only while the gym chat button should show. onStart and onGetPoiByIdEvent may both
     * clear it.
     */
    private boolean canManage;
    /**
     * True only when the default chat is off and the build is not a legacy build.
     */
    private boolean showSupport;
    private String conversationId;
    /**
     * Set only when onGetPoiByIdEvent succeeds. The gym chat button stays disabled until then, so
     * openChat normally sees it filled.
     */
    private Profile managerProfile;

    ThemeColors themeColors;

    private String title;

    private void onManageClick(View v) {
        openChat();
    }

    private void onSupportClick(View v) {
        openSupportChat();
    }

    private void openChat() {
        ChatActivity.startWithPoiId(getActivity(), conversationId, title, managerProfile);
    }

    private void openSupportChat() {
        ChatActivity.startWithForcedTitle(getActivity(), getString(R.string.ziva_support));
    }

    /**
     * Shows the button whose flag is set, and stretches it across the row when it is the only one.
     * Example: canManage false and showSupport true hides gymChat and the guideline, and anchors
     * the support button's start to the parent (0 is PARENT_ID, -1 is UNSET), so it takes the full
     * width. When both flags are false, all three views are hidden.
     */
    private void updateButtonVisibility() {
        if (canManage) {
            binding.gymChat.setVisibility(View.VISIBLE);
            binding.guideline05.setVisibility(View.VISIBLE);
        }
        if (showSupport) {
            binding.support.setVisibility(View.VISIBLE);
            binding.guideline05.setVisibility(View.VISIBLE);
        }
        if (canManage || showSupport) {
            if(!canManage){
                binding.gymChat.setVisibility(View.GONE);
                binding.guideline05.setVisibility(View.GONE);
                // let the support button take the whole width
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)binding.support.getLayoutParams();
                params.startToStart = 0;
                params.startToEnd = -1;
                binding.support.setLayoutParams(params);
            }else if(!showSupport){
                binding.support.setVisibility(View.GONE);
                binding.guideline05.setVisibility(View.GONE);
                // let the gym chat button take the whole width
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)binding.gymChat.getLayoutParams();
                params.endToEnd = 0;
                params.endToStart = -1;
                binding.gymChat.setLayoutParams(params);
            }
        } else {
            binding.gymChat.setVisibility(View.GONE);
            binding.support.setVisibility(View.GONE);
            binding.guideline05.setVisibility(View.GONE);
        }
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        super.prepareContent(inflater, container);
        binding.gymChat.setOnClickListener(this::onManageClick);
        binding.support.setOnClickListener(this::onSupportClick);
    }

    @Override
    protected void onViewReady() {
        // themeColors must already be injected through ChatFragmentInjector. If the theme is not
        // ready yet, the refresh colors fall back to the primary_dark resource.
        if(themeColors.isReady()){
            binding.messagesSrl.setColorSchemeColors(themeColors.getDarkTint());
        }else{
            binding.messagesSrl.setColorSchemeResources(R.color.primary_dark);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The gym chat comes from the member's studio settings.
        canManage = session.getSettings().chatEnabled;
        Boolean useDefaultChat = AppConfig.useDefaultChat;
        showSupport = !useDefaultChat && !BaseLorleTecApp.isLegacyBuild();
        if (canManage) {
            // On the default chat path, title is left unset. It is filled later from the loaded
            // POI.
            if (useDefaultChat && !EmptyUtils.isEmpty(themeColors.defaultChatPoi)) {
                // a default chat is configured -> use it
                conversationId = themeColors.defaultChatPoi;
            } else {
                // get the conversation from the user session
                conversationId = session.getSettings().studioId;
                title = session.getSettings().title;
                // An empty studio id drops the gym chat, so no POI request is queued below.
                if (EmptyUtils.isEmpty(conversationId)) {
                    // there is no active conversation chat
                    canManage = false;
                }
            }
        }

        // Runs before the POI arrives, so the gym chat button first appears disabled.
        // onGetPoiByIdEvent calls this again once the result is in.
        updateButtonVisibility();

        if (canManage) {
            // disable the button while the POI of the chat gets loaded
            binding.gymChat.setEnabled(false);
            // conversationId is passed through setLocale, and the reply is tagged with requestId.
            // onGetPoiByIdEvent checks the same requestId when the reply comes back.
            jobDispatcher.addJob(GetPoiJob.createParams(requestId)
                    .setLocale(conversationId)
                    .setPlaceId("media.thumb.cloudinary_id,title,manager_profile.id,manager_profile.username")
                    .setSearchAndPersist("manager_profile", true)
                    .build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the default chat is in use, activity results are ignored entirely.
        if (AppConfig.useDefaultChat) {
            return;
        }

        // Only request code 226 with RESULT_OK and non-null data opens a chat with the returned
        // title and participants.
        if (requestCode == 226) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String title = data.getStringExtra("EXTRA_TITLE");
                ArrayList participants = data.getParcelableArrayListExtra("EXTRA_PARTICIPANTS");
                // show chat activity with title and participants
                ChatActivity.startWithParticipants(getActivity(), title, null, participants);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPoiByIdEvent(GetPoiByIdEvent event) {
        // Returns without changes when checkPermission reports true for this fragment's requestId.
        if (event.checkPermission(getContext(), requestId)) {
            return;
        }

        // The POI, its references and its manager profile must all be present. Otherwise canManage
        // is cleared, and the call below hides the gym chat button.
        if(event.value != null && event.value.getReferences() != null && event.value.getReferences().getManagerProfile() != null) {
            binding.gymChat.setEnabled(true);
            title = event.value.getTitle();
            managerProfile = event.value.getReferencesManagerProfile();
            // Copies the POI's media onto the manager profile, so ChatActivity receives the
            // picture along with the profile.
            managerProfile.setMedia(event.value.getMedia());
        } else {
            // no conversation found
            canManage = false;
        }

        updateButtonVisibility();
    }
}
