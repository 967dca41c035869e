/*
 * Comment composer that inflates a layout holding a text input, a media preview with a clear
 * button, and emoji, photo and send buttons, and relays user actions to an ActionListener. Styled
 * attributes are read before inflation, so the length cap and the optional outline are known when
 * the views are wired. The photo button opens the media picker through the stored Activity, else
 * the stored Fragment, else asks the listener. Picked media comes back through setImage or
 * showImages, and send hands the trimmed text plus that media to the listener. setup or
 * setAnchorView creates the emoji popup from the input and the emoji button.
 */
package de.lorletec.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import de.lorletec.StyleableAttrs;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;
import de.mcshape.R;

import app.core.ThemeColors;
import app.emoji.EmojiPopup;
import app.feed2.ImageUtils;
import app.ui.EmptyUtils;
import app.ui.SimpleTextWatcher;
import app.ui.TintUtils;
import app.ui.ViewUtils;

import graphics.IconDrawable;
import resources.ColorResolver;

import java.util.Collections;
import java.util.List;

public class CommentAndImageEditText extends RelativeLayout {

    public interface ActionListener {
        void onCancel();

        void onPhotoRequest();

        void onSend(String comment, Image image);
    }

    /**
     * Declares no method bodies, so a subclass still implements all three callbacks.
     */
    public static abstract class ActionListenerAdapter implements ActionListener {}

    private EditText commentInput;
    private FrameLayout imageFrame;
    private ImageView imagePreview;
    private ImageView playIcon;
    private ImageView clearButton;
    private ImageButton emoticonsButton;
    private ImageButton photoButton;
    private ImageButton sendButton;
    private View anchorView;

    private EmojiPopup emoticonPopup;
    /**
     * Preview edge in pixels; zero means not yet computed, see getImageSize.
     */
    private int imageSize;
    private int maxLength;
    private boolean outlineEnabled;
    private int elevation;
    private boolean photoEnabled;
    private Drawable clearIcon;
    /**
     * Receives cancel, photo and send events; may stay null, and each caller checks for that.
     */
    private ActionListener actionListener;
    /**
     * Targets for launching the picker; when both are set, the activity wins.
     */
    private Activity activity;
    private Fragment fragment;
    private ThemeColors themeConfig;
    private Image image;
    /**
     * Color for the clear icon; null falls back to the primary color. It is only read when the
     * clear icon is first built.
     */
    private Integer customColor;

    public CommentAndImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Runs after the layout is inflated into this view, so the lookups find the inflated children.
     */
    private void initViews() {
        commentInput = (EditText) findViewById(R.id.comment);
        imagePreview = (ImageView) findViewById(R.id.image);
        playIcon = (ImageView) findViewById(R.id.play);
        clearButton = (ImageView) findViewById(R.id.image_clear);
        imageFrame = (FrameLayout) findViewById(R.id.image_frame);
        emoticonsButton = (ImageButton) findViewById(R.id.emotions);
        photoButton = (ImageButton) findViewById(R.id.photo);
        sendButton = (ImageButton) findViewById(R.id.send);

        // The watcher fires again when limitText replaces the text, but by then the length equals
        // maxLength and nothing changes a second time.
        commentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                limitText(s);
            }
        });
        photoButton.setOnClickListener(this::onPhotoClick);
        sendButton.setOnClickListener(this::onSendClick);
        clearButton.setOnClickListener(this::onClearClick);
    }

    /**
     * Converts 88 dp once and caches it: at a density of 2.0 this gives 176 px, reused for every
     * Glide override.
     */
    private int getImageSize() {
        if (imageSize == 0) {
            imageSize = ViewUtils.dpToPx(getResources().getDisplayMetrics(), 88);
        }
        return imageSize;
    }

    /**
     * Builds picker options for a single item, images or video, themed with whatever themeConfig
     * setup supplied; before setup that is null.
     */
    private BaseImageUploadDialogFragment.MediaUploadParams getMediaParams() {
        BaseImageUploadDialogFragment.MediaUploadParams p = new BaseImageUploadDialogFragment.MediaUploadParams();
        p.allowMultipleItems = false;
        p.showImages = true;
        p.showVideo = true;
        p.configuration(themeConfig);
        return p;
    }

    /**
     * photoEnabled starts true and is cleared only by hidePhotoButton. Without attrs, maxLength
     * stays 0 and outlineEnabled stays false.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        photoEnabled = true;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.commentEditTextAttrs, 0, 0);
            try {
                // Index 0 is the length cap (default 300), index 1 turns the outline on (default
                // false).
                maxLength = a.getInt(0, 300);
                outlineEnabled = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
        }

        LayoutInflater.from(context).inflate(R.layout.view_comment_edit_text_new, this);
        initViews();
        // Outline providers exist only from API 21, so the outline is set up only there.
        if (outlineEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = ViewUtils.getDimension(getResources(), R.dimen.add_comment_elevation);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @SuppressLint("NewApi")
                public void getOutline(View view, Outline outline) {
                    // The outline reaches elevation pixels past each side and half of it above the
                    // top, with the bottom flush. For elevation 8 on a 400 by 100 view the rect is
                    // (-8, -4, 408, 100), and clipToOutline clips drawing to it.
                    outline.setRect(-elevation, -elevation / 2, view.getWidth() + elevation, view.getHeight());
                }
            });
            setClipToOutline(true);
        }

    }

    private void onClearClick(View view) {
        clearImage();
    }

    private void showKeyboard() {
        ViewUtils.showKeyboard(getContext(), commentInput);
    }

    /**
     * Cuts text past maxLength and moves the cursor to the end: pasting 305 characters with a cap
     * of 300 keeps the first 300.
     */
    private void limitText(CharSequence text) {
        if (text.length() > maxLength) {
            commentInput.setText(text.toString().substring(0, maxLength));
            commentInput.setSelection(commentInput.getText().length());
        }
    }

    /**
     * Launch priority is activity, then fragment, then the listener's onPhotoRequest; with none
     * set, the click does nothing.
     */
    private void onPhotoClick(View view) {
        if (activity != null) {
            ImageUtils.launchImagePicker(activity, getMediaParams());
        } else if (fragment != null) {
            ImageUtils.launchImagePickerFromFragment(fragment, getMediaParams());
        } else {
            if (actionListener == null) {
                return;
            }
            actionListener.onPhotoRequest();
        }
    }

    /**
     * Text that is empty after trimming is not sent. image may be null when no media is attached,
     * and the input is not cleared here.
     */
    private void onSendClick(View view) {
        if (actionListener == null) {
            return;
        }
        String comment = commentInput.getText().toString().trim();
        if (!comment.isEmpty()) {
            actionListener.onSend(comment, image);
        }
    }

    /**
     * Clears focus only on the inner input. super is not called, so this layout's own focus is
     * left alone.
     */
    @Override
    public void clearFocus() {
        commentInput.clearFocus();
    }

    /**
     * Handles back before the soft keyboard sees it: any back key event, down or up, runs cancel()
     * and is consumed.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            cancel();
            return true;
        }

        return super.dispatchKeyEventPreIme(event);
    }

    public Editable getText() {
        return commentInput.getText();
    }

    /**
     * Drops the attached media and hides the preview frame; the preview image and the play icon
     * keep their state until the next showImages.
     */
    public void clearImage() {
        image = null;
        imageFrame.setVisibility(GONE);
    }

    /**
     * Only the first element is used. An empty list or a null first element hides the preview but
     * leaves the image field as it was.
     */
    public void showImages(List<Image> images) {
        if (EmptyUtils.isEmpty(images) || images.get(0) == null) {
            imageFrame.setVisibility(GONE);
            playIcon.setVisibility(GONE);
            return;
        }
        imageFrame.setVisibility(VISIBLE);
        // The clear icon is built once and cached, so its color is whatever customColor was when
        // the first image was shown.
        if (clearIcon == null) {
            int color = customColor != null ? customColor : ContextCompat.getColor(getContext(), R.color.primary);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and newer only the drawable part named body is recolored; older
                // versions tint the whole icon.
                clearIcon = new IconDrawable(getContext(), R.drawable.ic_close_circle_whited);
                ((IconDrawable) clearIcon).findPart("body").setColor(color);
            } else {
                clearIcon = TintUtils.tintDrawable(ColorResolver.getDrawable(getContext(), R.drawable.ic_close_circle), color);
            }

            clearButton.setImageDrawable(clearIcon);
        }
        image = images.get(0);
        // Videos show the play overlay and prefer the server preview, then a thumbnail decoded
        // from uri or file, then a tinted play icon.
        if (image.isVideo) {
            playIcon.setVisibility(VISIBLE);
            if (!EmptyUtils.isEmpty(image.previewUrl)) {
                Glide.with(getContext()).load(image.previewUrl).override(getImageSize()).into(imagePreview);
            } else {
                Bitmap bmp = ImageUtils.retrieveVideoThumbnail(getContext(), image.uri, image.file);
                if (bmp != null) {
                    imagePreview.setImageBitmap(bmp);
                } else {
                    imagePreview.setImageDrawable(TintUtils.tintDrawableFromRes(R.drawable.imagepicker_ic_play, R.color.primary, getContext()));
                }
            }
        } else {
            playIcon.setVisibility(GONE);
            // Images try previewUrl and then url, both loaded at the cached preview size, and
            // finally fall back to ImageUtils.displayImage.
            if (!EmptyUtils.isEmpty(image.previewUrl)) {
                Glide.with(getContext()).load(image.previewUrl).override(getImageSize()).into(imagePreview);
            } else if (!EmptyUtils.isEmpty(image.url)) {
                Glide.with(getContext()).load(image.url).override(getImageSize()).into(imagePreview);
            } else {
                ImageUtils.displayImage(getContext(), imagePreview, image);
            }
        }

    }

    /**
     * Hides and resets the view without calling the listener, unlike cancel.
     */
    public void hide() {
        setVisibility(GONE);
        clear();
    }

    /**
     * Empties text and media and hides the keyboard, but keeps the view's visibility.
     */
    public void clear() {
        commentInput.setText("");
        clearImage();
        ViewUtils.hideKeyboard(getContext(), commentInput);
    }

    /**
     * Remembers the choice so that setAnchorView hides the button again.
     */
    public void hidePhotoButton() {
        photoEnabled = false;
        photoButton.setVisibility(GONE);
    }

    /**
     * The accent color is only taken from a ready theme; otherwise customColor keeps any earlier
     * value. themeConfig must be non-null, since isReady is called on it.
     */
    public void setup(View anchor, Activity a, Fragment f, ThemeColors themeConfig) {
        setAnchorView(anchor);
        this.themeConfig = themeConfig;
        if (themeConfig.isReady()) {
            this.customColor = themeConfig.accentColor;
        }
        activity = a;
        fragment = f;
    }

    /**
     * The emoji popup is created once, with the first anchor; later calls store a new anchorView
     * but keep that popup.
     */
    public void setAnchorView(View anchor) {
        this.anchorView = anchor;
        if (emoticonPopup == null) {
            emoticonPopup = new EmojiPopup(getContext(), anchorView, commentInput, emoticonsButton);
        }
        if (!photoEnabled) {
            photoButton.setVisibility(GONE);
        }
    }

    /**
     * Does the same reset as clear, then hides the view and notifies onCancel; the back key also
     * leads here.
     */
    public void cancel() {
        ViewUtils.hideKeyboard(getContext(), commentInput);
        commentInput.setText("");
        clearImage();
        setVisibility(GONE);
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    /**
     * Clears the activity, which would otherwise take priority, so picker launches go through the
     * fragment.
     */
    public void setActivityResultReceiver(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * A null image becomes a one-element list holding null, which hides the preview.
     */
    public void setImage(Image image) {
        this.image = image;
        showImages(Collections.singletonList(image));
    }

    /**
     * Focus and touch listeners are attached to the inner input, not to this layout.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        commentInput.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setOnSendClickListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        commentInput.setOnTouchListener(onTouchListener);
    }

    public void setText(CharSequence text) {
        commentInput.setText(text);
    }

    /**
     * The keyboard is requested 100 ms after focus, posted on the input's message queue.
     */
    public void show() {
        setVisibility(VISIBLE);
        commentInput.requestFocus();
        commentInput.postDelayed(this::showKeyboard, 100);
    }

    /**
     * Besides tinting send, stores the color for the clear icon if that icon is not built yet.
     */
    public void setSendColor(int color) {
        customColor = color;
        TintUtils.tintImageView(sendButton, color);
    }
}
