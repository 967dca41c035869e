package app.feed;

import de.lorletec.ui.woym.model.WOYM;

/**
 * A screen that takes a post just written (in the compose fragment) into its own list.
 */
public interface PostConsumer {

    void onPostCreated(WOYM woym);
}
