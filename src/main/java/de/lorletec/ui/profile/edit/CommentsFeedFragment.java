/*
 * Shows the user's own feed inside an empty full-size FrameLayout. onCreateView only creates the
 * container, and onViewCreated builds a ProfileFeedPage in personal my-feed mode that creates its
 * view inside it. The options menu is cleared on every prepare so no items show. As a
 * CommentsList.InputHost it returns null for both the input container and the input root.
 */
package de.lorletec.ui.profile.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.lorletec.ui.base.ContentFragment;
import de.lorletec.ui.comments.CommentsList;
import app.profile.feed.FeedMode;
import app.profile.feed.ProfileFeedPage;

public class CommentsFeedFragment extends ContentFragment implements CommentsList.InputHost {

    /**
     * Created in onCreateView and handed to the feed page in onViewCreated, so it is set before
     * the page needs it.
     */
    private ViewGroup container;

    /**
     * As InputHost this fragment supplies neither an input view nor a container view.
     */
    @Override
    public View getInputContainer() {
        return null;
    }

    @Override
    public ViewGroup getInputRoot() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // container is the parent passed by the framework and is dereferenced here for its
        // context.
        this.container = new FrameLayout(container.getContext());
        this.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this.container;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // show no menu items here
        menu.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ProfileFeedPage page = new ProfileFeedPage();
        // mode and the own-feed flag are set before the view is created.
        page.mode = FeedMode.MODE_MY_FEED;
        page.isPersonal = true;
        page.createView(getContext(), container, null);
    }
}
