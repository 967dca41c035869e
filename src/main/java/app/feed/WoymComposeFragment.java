/*
 * A compose screen for a text post with an optional picked image or video. Each text edit checks
 * whether the text ends in an '@' query; if so it queues an AutoSuggestJob, and results come back
 * over EventBus into a RecyclerSelector. Tapping a suggestion swaps the query for a MentionSpan. A
 * picker result stores the images and previews the first one. The send menu item builds a WOYM
 * from the text, its mention spans, the parent screen and the images, then hands it to the hosting
 * activity if it implements ComposeListener.
 */
package app.feed;

import app.session.UserSession;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.binding.HomeWhatsOnYourMindBinding;

import de.lorletec.api.model.AutoSuggestType;
import de.lorletec.common.views.ColoredClickableSpan;
import de.lorletec.core.jobs.profile.AutoSuggestJob;
import de.lorletec.core.model.AutoSuggest;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.ContentFragment;
import de.lorletec.ui.woym.adapters.SuggestionListAdapter;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import app.di.AndroidInjectionHelper;

import app.emoji.EmojiPopup;

import app.ui.CdnUrlBuilder;
import app.feed2.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import jobqueue.JobQueue;

import app.image.ImageLoader;

import logging.Logger;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

import picker.PickedMedia;
import picker.PickerResults;

import recycler.RecyclerSelector;

import app.session.UserSession;

import spans.MentionTagSpan;

import app.core.ThemeColors;

import app.ui.EmptyUtils;
import app.ui.SimpleTextWatcher;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import animation.ViewRecycler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for composing a WOYM post.
 */
public class WoymComposeFragment extends ContentFragment<HomeWhatsOnYourMindBinding> {

    /**
     * Package-visible so ComposeInjector can set them; onAttach requests injection before any
     * later callback reads them.
     */
    JobQueue jobQueue;
    UserSession userSession;
    EventBus eventBus;
    ThemeColors themeColors;
    /**
     * Kept apart from userSession: this one supplies the profile avatar and username, while
     * userSession supplies the selected profile id.
     */
    UserSession accountManager;
    ImageLoader imageLoader;

    /**
     * Comes from the EXTRA_AVATAR_URL argument; when it is null, onStart fills it from the account
     * profile and loads the avatar again.
     */
    public String avatarUrl;
    /**
     * Read from EXTRA_PARENT; it picks the timeline id in createPost and decides whether the home
     * button reports a cancel to the listener.
     */
    private String parentScreen;

    /**
     * Random per fragment and sent with every AutoSuggestJob; each result is checked against it in
     * onAutosuggestEvent.
     */
    private String requestId = UUID.randomUUID().toString();
    private String profileId;

    /**
     * Preview edge in pixels: screen width minus 22dp on each side, e.g. 1080 px at density 3
     * gives 1080 - 132 = 948.
     */
    private int imageSize;
    private float density;

    /**
     * Null when nothing is picked or after clearImages; only the first entry is previewed, but all
     * go into the post.
     */
    private ArrayList<de.lorletec.model.common.Image> images;

    /**
     * Guards animateSuggestions so repeated show or hide calls do not restart the fade.
     */
    private boolean suggestionsVisible;
    private EmojiPopup mentionHelper;

    /**
     * Zero until initFeedColors runs; zero doubles as the "not loaded" marker.
     */
    private int feedClickableColor;
    private int feedClickedColor;

    /**
     * Built lazily on the first suggestion request, not in prepareContent.
     */
    private RecyclerSelector<AutoSuggest, SuggestionListAdapter.SuggestionViewHolder> suggestionController;

    /**
     * Implemented by the hosting activity; the fragment checks with instanceof before calling it.
     */
    public interface ComposeListener {
        /**
         * Called with the composed post, or with null when composing is left
         */
        void onPostReady(WOYM woym);
    }

    /**
     * Source order for a still image is file, uri, filePath, url, then CDN id; if none is set, the
     * image view keeps whatever it showed before. A video shows the play overlay and its
     * thumbnail, or a tinted play icon when no thumbnail can be read.
     */
    private void updateImagePreview() {
        if (EmptyUtils.isEmpty(images)) {
            binding.image.setVisibility(View.GONE);
            binding.imageClear.setVisibility(View.GONE);
            binding.play.setVisibility(View.GONE);
        } else {
            binding.image.setVisibility(View.VISIBLE);
            binding.imageClear.setVisibility(View.VISIBLE);
            de.lorletec.model.common.Image img = images.get(0);
            if (img.isVideo) {
                binding.play.setVisibility(View.VISIBLE);
                Bitmap b = ImageUtils.retrieveVideoThumbnail(getContext(), img.uri, img.file);
                if (b != null) {
                    binding.image.setImageBitmap(b);
                } else {
                    binding.image.setImageDrawable(TintUtils.tintDrawableFromRes(R.drawable.imagepicker_ic_play, R.color.primary, getContext()));
                }
            } else {
                binding.play.setVisibility(View.GONE);
                if (img.file != null) {
                    ImageUtils.decodeFileIntoView(binding.image, img.file, img, imageSize, imageSize);
                } else
                if (img.uri != null) {
                    ImageUtils.decodeUriIntoView(requireContext(), binding.image, img.uri, null, imageSize, imageSize);
                } else
                if (!EmptyUtils.isEmpty(img.filePath)) {
                    // Caches the File on the image so later refreshes take the first branch.
                    img.file = new File(img.filePath);
                    ImageUtils.decodeFileIntoView(binding.image, img.file, img, imageSize, imageSize);
                } else
                if (!EmptyUtils.isEmpty(img.url)) {
                    Glide.with(this).load(img.url).into(binding.image);
                } else
                if (!EmptyUtils.isEmpty(img.cloudinaryId)) {
                    Glide.with(this).load(CdnUrlBuilder.imageUrl(img.cloudinaryName, img.cloudinaryId)).into(binding.image);
                }
            }
        }
    }

    private void createSuggestionsIfNeeded() {
        // Runs on every call, not only the first, because onStop unregisters and the fragment may
        // come back with the controller already built.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        if (suggestionController != null) return;

        //create adapter and controller
        profileId = userSession.getAppPreferences().getSelectedProfileId();
        initFeedColors();

        binding.suggestionList.setNestedScrollingEnabled(false);
        // The suggestion list is created once and reused for every later query.
        suggestionController = new RecyclerSelector<>(binding.suggestionList, new SuggestionListAdapter(getContext()), true);
        suggestionController.setItemBinder(new RecyclerSelector.ItemBinder<AutoSuggest>() {
            @Override
            public void onItemClick(AutoSuggest item, int position, View v, RecyclerView.ViewHolder vh) {
                Editable text = binding.woymText.getText();

                // Everything from the last '@' to the end is replaced, which matches
                // refreshSuggestions reading the query as the text after the last '@'.
                int pos = text.toString().lastIndexOf('@');
                String title;
                // Places use their title and other types their username, each falling back to the
                // id when empty.
                if (item.type == AutoSuggestType.poi) {
                    title = EmptyUtils.isEmpty(item.title) ? item.id : item.title;
                } else {
                    title = EmptyUtils.isEmpty(item.username) ? item.id : item.username;
                }
                MentionSpan span = new MentionSpan(item, title, feedClickableColor, feedClickedColor);
                // E.g. "hi @jo" with a pick titled "john" replaces offsets 3 to 6, the whole
                // "@jo", with the span.
                text.replace(pos, text.length(), span);

                animateSuggestions(false);
            }
        });
    }

    private void initFeedColors() {
        // Colors are resolved once per fragment instance.
        if (feedClickableColor != 0) return;

        feedClickableColor = ContextCompat.getColor(getContext(), R.color.feed_clickable);
        feedClickedColor = ContextCompat.getColor(getContext(), R.color.feed_clicked_bg);
    }

    /**
     * index is the character just before '@'. A mention starts at the very beginning (index -1) or
     * after a space or newline, so "mail@x" does not count.
     */
    private boolean isMentionStart(String text, int atIndex, int index) {
        return index < 0
                || text.charAt(index) == ' '
                || text.charAt(index) == '\n';
    }

    private void onAddImageClick(View view) {
        openImagePicker();
    }

    private void onClearImagesClick(View view) {
        clearImages();
    }

    private void openImagePicker() {
        ImageUtils.launchImagePickerFromFragmentWithConfig(this, themeColors);
    }

    private void refreshSuggestions() {
        // One character or less can never hold '@' plus a two-character query, so the list is
        // hidden.
        if (binding.woymText.getText().length() < 2) {
            animateSuggestions(false);
            return;
        }

        boolean show;
        Spanned text = binding.woymText.getText();
        String s = text.toString();
        int remove = s.lastIndexOf('@');
        // The list is hidden when there is no '@', the '@' is the last character, it follows a
        // non-space character, or a ColoredClickableSpan covers it.
        if (remove < 0 || remove >= s.length() - 1 || !isMentionStart(s, remove, remove - 1) || !EmptyUtils.isEmpty(text.getSpans(remove, remove, ColoredClickableSpan.class))) {
            show = false;
        } else {
            //determine user input - that's the text after '@'
            String inputText = s.substring(remove + 1);
            //if we have more than one char, request suggestions
            show = inputText.length() > 1 && inputText.charAt(inputText.length() - 1) != '\n';
            if (show) {
                animateSuggestions(true);
                // The controller must exist before the job is queued so that onAutosuggestEvent
                // can fill it.
                createSuggestionsIfNeeded();
                // A job is queued on each qualifying keystroke, all with the same requestId.
                jobQueue.addJob(new AutoSuggestJob(inputText, requestId));
                return;
            }
        }
        animateSuggestions(false);
    }

    /**
     * Animates the suggestions frame in and out, in order to put it exactly below the current cursor position.
     */
    private void animateSuggestions(boolean show) {
        if (show) {
            if (suggestionsVisible) return;
        } else {
            if (!suggestionsVisible) return;
        }

        if (show) {
            // The spacer gets the pixel bottom of the cursor's line, so the list starts right
            // under the line being typed.
            int start = binding.woymText.getSelectionStart();
            Layout layout = binding.woymText.getLayout();
            int line = layout.getLineForOffset(start);
            int selectionBottom = layout.getLineBottom(line);
            ViewGroup.LayoutParams lp = binding.suggestionTopPadding.getLayoutParams();
            lp.height = selectionBottom;
            binding.suggestionTopPadding.setLayoutParams(lp);

            suggestionsVisible = true;
            binding.suggestionList.setVisibility(View.VISIBLE);
            binding.suggestionList.setAlpha(0);
            // Clearing the listener matters because a fade-out's listener would otherwise fire at
            // the end of this fade-in and hide the list again.
            binding.suggestionList.animate().alpha(1).setDuration(200).setListener(null);
        } else {
            // The flag is cleared at once so a show right after is not blocked. The view becomes
            // INVISIBLE only after the fade, so it keeps its layout space.
            suggestionsVisible = false;
            binding.suggestionList.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.suggestionList.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // The binding is created here, so every other binding access relies on this running first.
        binding = HomeWhatsOnYourMindBinding.inflate(inflater, container, false);

        binding.woymText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the span replacement in onItemClick, runs the mention
                // check again.
                refreshSuggestions();
            }
        });

        binding.photo.setOnClickListener(WoymComposeFragment.this::onAddImageClick);

        binding.imageClear.setOnClickListener(WoymComposeFragment.this::onClearImagesClick);
    }

    public void clearImages() {
        // Nulling the list makes createPost send no images.
        images = null;
        ViewRecycler.recycle(binding.getRoot());
        binding.image.setVisibility(View.GONE);
        binding.imageClear.setVisibility(View.GONE);
        binding.play.setVisibility(View.GONE);
    }

    public WOYM createPost() {
        // profileId is set only once suggestions have been built, so it is read here if it is
        // still empty.
        if (EmptyUtils.isEmpty(profileId)) profileId = userSession.getAppPreferences().getSelectedProfileId();
        WOYM m = new WOYM();
        m.profileId = profileId;
        final ArrayList<Integer> tl = new ArrayList<>(1);
        // Timeline ids: PROFILE gives 1, MAIN_APP gives 3, anything else (including a missing
        // argument) gives 0.
        if ("PROFILE".equals(parentScreen)) {
            tl.add(1);
        } else if ("MAIN_APP".equals(parentScreen)) {
            tl.add(3);
        } else {
            tl.add(0);
        }
        m.timelines = tl;
        m.textSpanned = binding.woymText.getText();
        m.text = binding.woymText.getText().toString();
        MentionTagSpan[] mentions = ((Spannable) m.textSpanned).getSpans(0, m.textSpanned.length(), MentionTagSpan.class);
        // Spans are sorted by start, last first, so rewriting a later mention does not shift the
        // offsets of earlier ones.
        Arrays.sort(mentions, (a, b) -> ((Spannable) m.textSpanned).getSpanStart(b) - ((Spannable) m.textSpanned).getSpanStart(a));
        for (MentionTagSpan mention : mentions) {
            int start = ((Spannable) m.textSpanned).getSpanStart(mention);
            int end = ((Spannable) m.textSpanned).getSpanEnd(mention);
            // E.g. "hey Ann" with a span over 4..7 whose value is "u42" becomes "hey @u42" in the
            // plain text, while textSpanned keeps the display form.
            m.text = m.text.substring(0, start) + "@" + mention.value + m.text.substring(end);
        }
        m.images = images;
        return m;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PickerResults.isPickerResult(requestCode, resultCode, data)) {
            // the picked items, as the picker hands them (its list, or the uris the system's picker returned)
            List<PickedMedia> picked = PickerResults.getPickedMedia(data);
            // A result without a picked item leaves the earlier selection and preview as they are.
            if (!picked.isEmpty()) {
                images = ImageCompat.fromPickerList(picked);
                updateImagePreview();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are set before onCreate and the view
        // callbacks use them.
        AndroidInjectionHelper.injectFragment(this);
        super.onAttach(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onAutosuggestEvent(AutoSuggestJob.AutoSuggestResult se) {
        // A true result from the check drops the event.
        if (se.checkPermission(getActivity(), requestId)) {
            return;
        }

        // The controller exists here, since refreshSuggestions builds it before queuing a job.
        suggestionController.setItems(se.value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lets the fragment replace the host's menu with the send action.
        setHasOptionsMenu(true);

        Bundle bundle = getArguments();
        if (bundle != null) {
            avatarUrl = bundle.getString("EXTRA_AVATAR_URL");
            parentScreen = bundle.getString("EXTRA_PARENT");
        }

        DisplayMetrics m = getResources().getDisplayMetrics();
        // Pixels per dp, used to size the preview.
        density = ViewUtils.dpToPx(m, 1);
        imageSize = (int) (m.widthPixels - (22 * 2 * density));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The host's items are removed first so only the send menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_send, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // hide input method
        ViewUtils.hideKeyboard(getContext(), binding.woymText);

        switch (id) {
            case android.R.id.home:
                // Only from the profile screen is the listener told of a cancel, with null;
                // otherwise home is just consumed.
                if ("PROFILE".equals(parentScreen)) {
                    ComposeListener finish = getActivity() instanceof ComposeListener ? (ComposeListener) getActivity() : null;
                    if (finish != null) {
                        finish.onPostReady(null);
                    }
                }
                return true;

            case R.id.action_send:
                // The text must be non-empty; picked images alone do not allow sending.
                if (EmptyUtils.isEmpty(binding.woymText.getText().toString())) {
                    Toast.makeText(getContext(), getString(R.string.s_field_is_required, "Comment"), Toast.LENGTH_SHORT).show();
                    return true;
                }

                // get the parent activity and tell that we are ready
                FragmentActivity activity = getActivity();
                // If the host does not implement ComposeListener, send does nothing but hide the
                // keyboard.
                if (activity instanceof ComposeListener) {
                    ((ComposeListener) activity).onPostReady(createPost());
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides edit and photo items should any still be present when the menu is prepared.
        MenuItem edit = menu.findItem(R.id.edit);
        if (edit != null) {
            edit.setVisible(false);
        }
        MenuItem photo = menu.findItem(R.id.photo);
        if (photo != null) {
            photo.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // createSuggestionsIfNeeded may already have registered, and a second register makes
            // EventBus throw; the catch only logs such a failure.
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (EventBusException e) {
            Logger.log(e);
        }

        // Only when no avatar was passed in; onViewCreated has already tried to load a null URL.
        if (avatarUrl == null) {
            avatarUrl = accountManager.getUserProfile().avatarUrl;
            imageLoader.loadAvatar(this, avatarUrl, binding.woymAvatar);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (eventBus != null && eventBus.isRegistered(this)) {
            // Suggestion results stop arriving while stopped; onStart or the next query registers
            // again.
            eventBus.unregister(this);
        }

        ViewUtils.hideKeyboard(getContext(), binding.woymText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mentionHelper = new EmojiPopup(getContext(), binding.getRoot(), binding.woymText, binding.emotions);

        // This runs before onStart, so with no argument the URL is still null here and onStart
        // loads it again.
        imageLoader.loadAvatar(this, avatarUrl, binding.woymAvatar);
        binding.username.setText(accountManager.getUserProfile().username);

        binding.woymText.requestFocusFromTouch();
        ViewUtils.showKeyboard(getActivity(), binding.woymText);
    }

    /**
     * Helper method for handling back-press buttons click.
     */
    public boolean handleBackPress() {
        // During a fade-out the list is still VISIBLE, so the back press is consumed while
        // animateSuggestions returns early.
        if (binding.suggestionList.getVisibility() == View.VISIBLE) {
            animateSuggestions(false);
            return true;
        } else {
            return false;
        }
    }
}
