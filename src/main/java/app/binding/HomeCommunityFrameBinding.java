/*
 * Wires the views of the fragment_home_frame_community layout to typed public fields, so callers
 * can reach each one without doing their own lookups. A caller either passes an already inflated
 * view to bind, or lets inflate create the view from the layout and then bind it. bind searches
 * for every required child by id in a fixed order and builds the object only when all of them are
 * present. The first id it cannot find ends the search with a NullPointerException that names that
 * id. The root LinearLayout is kept privately for getRoot and is also exposed as the public layout
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.lorletec.common.views.TextViewStrikethrough;
import de.lorletec.common.views.cardViews.CardViewConstraint;
import de.mcshape.R;

/**
 * Holds one reference per bound child. Every field is final and set once by the private
 * constructor, so a binding never changes which views it points to after bind returns.
 */
public final class HomeCommunityFrameBinding implements ViewBinding {
    public final MaterialButton cancelButton;
    public final TextViewStrikethrough communityTitle;
    public final AppCompatImageView chatIcon;
    public final MaterialButton createButton;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so setting it
     * shows or hides that whole set at once.
     */
    public final Group createGroup;
    public final AppCompatTextView daysDots;
    public final AppCompatTextView daysTitle;
    public final AppCompatTextView daysValue;
    /**
     * Declared as plain View, so any view class placed under online_workout_time_div1 is accepted
     * without a narrowing cast; the same holds for divider2.
     */
    public final View divider1;
    public final View divider2;
    public final AppCompatImageView expandIcon;
    public final AppCompatTextView friendsGoing;
    /**
     * A second Group, separate from createGroup, so the friends views can be toggled independently
     * of the create views.
     */
    public final Group friendsGroup;
    public final RecyclerView friendsList;
    public final TextView friendsText;
    public final AppCompatTextView hoursDots;
    public final AppCompatTextView hoursTitle;
    public final AppCompatTextView hoursValue;
    public final AppCompatTextView minutesTitle;
    public final AppCompatTextView minutesValue;
    /**
     * Holds the same object as the public layout field; getRoot returns this one.
     */
    private final LinearLayout rootLayout;
    public final MaterialButton partnersFilter;
    public final RecyclerView partnersList;
    public final RelativeLayout partnersWrapper;
    /**
     * This is the only editable view in the binding; the other workout fields are text or image
     * views.
     */
    public final AppCompatEditText titleInput;
    /**
     * Bound to the shared R.id.title rather than an online_workout_ or partners_ id; if several
     * descendants carry that id, the binding holds whichever match the lookup finds first.
     */
    public final AppCompatTextView screenTitle;
    public final RecyclerView trainTogetherList;
    public final AppCompatTextView trainTogetherTitle;
    /**
     * Public alias of the root view; bind passes the same LinearLayout for both this field and
     * rootLayout.
     */
    public final LinearLayout layout;
    public final CardViewConstraint workoutCard;
    public final AppCompatTextView workoutDate;
    public final AppCompatTextView workoutHeader;
    public final AppCompatTextView workoutName;
    public final TextView workoutPlace;
    public final TextView workoutTime;

    /**
     * Arguments are taken by position, in an order that differs from the field declarations. Many
     * arguments share the type AppCompatTextView, TextView or RecyclerView, so swapping two of
     * them in the call from bind would still compile but wire the wrong view to a field.
     */
    private HomeCommunityFrameBinding(LinearLayout root, LinearLayout layout, TextViewStrikethrough communityTitle, MaterialButton cancelButton, CardViewConstraint workoutCard, AppCompatImageView chatIcon,
                                      MaterialButton createButton, Group createGroup, AppCompatTextView workoutDate, AppCompatImageView expandIcon, TextView friendsText, AppCompatTextView friendsGoing,
                                      Group friendsGroup, RecyclerView friendsList, AppCompatTextView workoutHeader, AppCompatTextView workoutName, TextView workoutPlace, TextView workoutTime,
                                      AppCompatTextView daysValue, AppCompatTextView daysDots, AppCompatTextView daysTitle, View divider1,
                                      View divider2, AppCompatTextView hoursValue, AppCompatTextView hoursDots, AppCompatTextView hoursTitle, AppCompatTextView minutesValue,
                                      AppCompatTextView minutesTitle, AppCompatEditText titleInput, MaterialButton partnersFilter, RecyclerView partnersList, RelativeLayout partnersWrapper, AppCompatTextView screenTitle,
                                      RecyclerView trainTogetherList, AppCompatTextView trainTogetherTitle) {
        // The root and layout arguments receive the same instance from bind, so both references
        // always point to one view.
        this.rootLayout = root;
        this.layout = layout;
        this.communityTitle = communityTitle;
        this.cancelButton = cancelButton;
        this.workoutCard = workoutCard;
        this.chatIcon = chatIcon;
        this.createButton = createButton;
        this.createGroup = createGroup;
        this.workoutDate = workoutDate;
        this.expandIcon = expandIcon;
        this.friendsText = friendsText;
        this.friendsGoing = friendsGoing;
        this.friendsGroup = friendsGroup;
        this.friendsList = friendsList;
        this.workoutHeader = workoutHeader;
        this.workoutName = workoutName;
        this.workoutPlace = workoutPlace;
        this.workoutTime = workoutTime;
        this.daysValue = daysValue;
        this.daysDots = daysDots;
        this.daysTitle = daysTitle;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.hoursValue = hoursValue;
        this.hoursDots = hoursDots;
        this.hoursTitle = hoursTitle;
        this.minutesValue = minutesValue;
        this.minutesTitle = minutesTitle;
        this.titleInput = titleInput;
        this.partnersFilter = partnersFilter;
        this.partnersList = partnersList;
        this.partnersWrapper = partnersWrapper;
        this.screenTitle = screenTitle;
        this.trainTogetherList = trainTogetherList;
        this.trainTogetherTitle = trainTogetherTitle;
    }

    /**
     * Returns a new binding only when every one of the 33 lookups below succeeds; otherwise it
     * throws, so a partly filled binding is never handed out. It does not change the views it
     * finds.
     */
    public static HomeCommunityFrameBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing child is reported.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // Each step writes the id it is about to look up into id before searching. When a lookup
        // fails, id therefore still names the view that was missing when the exception is built.
        int id = R.id.community_title;
        // findChildViewById searches below rootView and returns null when nothing matches. Its
        // generic result is cast to the declared type on assignment, so a view of an unrelated
        // class under this id causes ClassCastException, not the missing-view exception.
        TextViewStrikethrough communityTitle = ViewBindings.findChildViewById(rootView, R.id.community_title);
        // Each null check guards the next lookup, so the search stops at the first absent view and
        // the lookups after it never run.
        if (communityTitle != null) {
            id = R.id.online_workout_cancel;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.online_workout_cancel);

            if (cancelButton != null) {
                id = R.id.online_workout_card;
                CardViewConstraint workoutCard = ViewBindings.findChildViewById(rootView, R.id.online_workout_card);
                if (workoutCard != null) {
                    id = R.id.online_workout_chat;
                    // The chat and expand icons are both AppCompatImageView, so exchanging their
                    // ids here would still type-check.
                    AppCompatImageView chatIcon = ViewBindings.findChildViewById(rootView, R.id.online_workout_chat);
                    if (chatIcon != null) {
                        id = R.id.online_workout_create;
                        MaterialButton createButton = ViewBindings.findChildViewById(rootView, R.id.online_workout_create);
                        if (createButton != null) {
                            id = R.id.online_workout_create_group;
                            // A Group is found like any other view, so it must have its own id in
                            // the layout even though it only references other views.
                            Group createGroup = ViewBindings.findChildViewById(rootView, R.id.online_workout_create_group);
                            if (createGroup != null) {
                                id = R.id.online_workout_date;
                                AppCompatTextView workoutDate = ViewBindings.findChildViewById(rootView, R.id.online_workout_date);
                                if (workoutDate != null) {
                                    id = R.id.online_workout_expand;
                                    AppCompatImageView expandIcon = ViewBindings.findChildViewById(rootView, R.id.online_workout_expand);
                                    if (expandIcon != null) {
                                        id = R.id.online_workout_friends;
                                        TextView friendsText = ViewBindings.findChildViewById(rootView, R.id.online_workout_friends);
                                        if (friendsText != null) {
                                            id = R.id.online_workout_friends_going;
                                            AppCompatTextView friendsGoing = ViewBindings.findChildViewById(rootView, R.id.online_workout_friends_going);
                                            if (friendsGoing != null) {
                                                id = R.id.online_workout_friends_group;
                                                Group friendsGroup = ViewBindings.findChildViewById(rootView, R.id.online_workout_friends_group);
                                                if (friendsGroup != null) {
                                                    id = R.id.online_workout_friends_list;
                                                    // Only the RecyclerView is retrieved here. The
                                                    // binding attaches no adapter or layout manager; the
                                                    // caller must set those up before the list shows
                                                    // anything.
                                                    RecyclerView friendsList = ViewBindings.findChildViewById(rootView, R.id.online_workout_friends_list);
                                                    if (friendsList != null) {
                                                        id = R.id.online_workout_header;
                                                        AppCompatTextView workoutHeader = ViewBindings.findChildViewById(rootView, R.id.online_workout_header);
                                                        if (workoutHeader != null) {
                                                            id = R.id.online_workout_name;
                                                            AppCompatTextView workoutName = ViewBindings.findChildViewById(rootView, R.id.online_workout_name);
                                                            if (workoutName != null) {
                                                                id = R.id.online_workout_place;
                                                                // Typed as TextView rather than AppCompatTextView,
                                                                // so either class under online_workout_place
                                                                // satisfies the cast; workoutTime and friendsText
                                                                // are declared the same way.
                                                                TextView workoutPlace = ViewBindings.findChildViewById(rootView, R.id.online_workout_place);
                                                                if (workoutPlace != null) {
                                                                    id = R.id.online_workout_time;
                                                                    TextView workoutTime = ViewBindings.findChildViewById(rootView, R.id.online_workout_time);
                                                                    if (workoutTime != null) {
                                                                        id = R.id.online_workout_time_days;
                                                                        // From here, days, hours and minutes each bind a
                                                                        // value view and a title view; days and hours also
                                                                        // bind a dots view, minutes does not. A missing
                                                                        // minutes dots view therefore cannot fail bind.
                                                                        AppCompatTextView daysValue = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_days);
                                                                        if (daysValue != null) {
                                                                            id = R.id.online_workout_time_days_dots;
                                                                            AppCompatTextView daysDots = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_days_dots);
                                                                            if (daysDots != null) {
                                                                                id = R.id.online_workout_time_days_title;
                                                                                AppCompatTextView daysTitle = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_days_title);
                                                                                if (daysTitle != null) {
                                                                                    id = R.id.online_workout_time_div1;
                                                                                    View divider1 = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_div1);
                                                                                    if (divider1 != null) {
                                                                                        id = R.id.online_workout_time_div2;
                                                                                        View divider2 = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_div2);
                                                                                        if (divider2 != null) {
                                                                                            id = R.id.online_workout_time_hours;
                                                                                            AppCompatTextView hoursValue = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_hours);
                                                                                            if (hoursValue != null) {
                                                                                                id = R.id.online_workout_time_hours_dots;
                                                                                                AppCompatTextView hoursDots = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_hours_dots);
                                                                                                if (hoursDots != null) {
                                                                                                    id = R.id.online_workout_time_hours_title;
                                                                                                    AppCompatTextView hoursTitle = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_hours_title);
                                                                                                    if (hoursTitle != null) {
                                                                                                        id = R.id.online_workout_time_minutes;
                                                                                                        AppCompatTextView minutesValue = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_minutes);
                                                                                                        if (minutesValue != null) {
                                                                                                            id = R.id.online_workout_time_minutes_title;
                                                                                                            AppCompatTextView minutesTitle = ViewBindings.findChildViewById(rootView, R.id.online_workout_time_minutes_title);

                                                                                                            if (minutesTitle != null) {

                                                                                                                id = R.id.online_workout_title;
                                                                                                                // Cast to AppCompatEditText, so a plain TextView
                                                                                                                // under online_workout_title would fail the cast
                                                                                                                // even though it would satisfy the text-view fields
                                                                                                                // above.
                                                                                                                AppCompatEditText titleInput = ViewBindings.findChildViewById(rootView, R.id.online_workout_title);

                                                                                                                if (titleInput != null) {
                                                                                                                    id = R.id.partners_filter;
                                                                                                                    MaterialButton partnersFilter = ViewBindings.findChildViewById(rootView, R.id.partners_filter);
                                                                                                                    if (partnersFilter != null) {
                                                                                                                        id = R.id.partners_list;
                                                                                                                        RecyclerView partnersList = ViewBindings.findChildViewById(rootView, R.id.partners_list);

                                                                                                                        if (partnersList != null) {
                                                                                                                            id = R.id.partners_wrapper;
                                                                                                                            RelativeLayout partnersWrapper = ViewBindings.findChildViewById(rootView, R.id.partners_wrapper);

                                                                                                                            if (partnersWrapper != null) {
                                                                                                                                id = R.id.title;
                                                                                                                                // R.id.title is a common name. This lookup succeeds
                                                                                                                                // on the first descendant with that id, whichever
                                                                                                                                // view it turns out to be.
                                                                                                                                AppCompatTextView screenTitle = ViewBindings.findChildViewById(rootView, R.id.title);
                                                                                                                                if (screenTitle != null) {
                                                                                                                                    id = R.id.train_together_list;
                                                                                                                                    RecyclerView trainTogetherList = ViewBindings.findChildViewById(rootView, R.id.train_together_list);
                                                                                                                                    if (trainTogetherList != null) {
                                                                                                                                        id = R.id.train_together_title;
                                                                                                                                        AppCompatTextView trainTogetherTitle = ViewBindings.findChildViewById(rootView, R.id.train_together_title);

                                                                                                                                        // This is the only point where all 33 children have
                                                                                                                                        // been found, and the only path that returns
                                                                                                                                        // normally.
                                                                                                                                        if (trainTogetherTitle != null) {


                                                                                                                                            // linearLayout is passed twice: once as the private
                                                                                                                                            // root and once as the public layout field.
                                                                                                                                            return new HomeCommunityFrameBinding(linearLayout, linearLayout, communityTitle, cancelButton, workoutCard, chatIcon, createButton,
                                                                                                                                                    createGroup, workoutDate, expandIcon, friendsText, friendsGoing, friendsGroup, friendsList,
                                                                                                                                                    workoutHeader, workoutName, workoutPlace, workoutTime, daysValue, daysDots,
                                                                                                                                                    daysTitle, divider1, divider2, hoursValue, hoursDots,
                                                                                                                                                    hoursTitle, minutesValue, minutesTitle, titleInput, partnersFilter, partnersList, partnersWrapper,
                                                                                                                                                    screenTitle,
                                                                                                                                                    trainTogetherList, trainTogetherTitle);

                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null, with id still holding that view's
        // resource. For example, if community_title is found but online_workout_cancel is not, id
        // equals R.id.online_workout_cancel, and the message names that entry in package:type/name
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * container may be null only when attachToParent is false; with true, container.addView
     * dereferences it and fails.
     */
    public static HomeCommunityFrameBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {

        // Inflating with attachToRoot false still lets a non-null container supply layout params.
        // The view comes back as the layout's own root rather than the container, which bind
        // requires because it casts that root.
        View view = inflater.inflate(R.layout.fragment_home_frame_community, container, false);
        // Attaching is done manually after inflation so the returned view is always the layout
        // root, whichever way the flag is set.
        if (attachToParent) {
            container.addView(view);
        }
        // Binding after an optional attach means a missing child throws even though the view has
        // already been added to container.
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the root stored at construction, the same object as layout.
        return this.rootLayout;
    }
}
