package ui.detail;

/**
 * A detail screen (gym, event, article, playlist) that shows one activity target together with
 * its rating, likes, shares and comments. DetailActivity gives them the members; the type marks
 * the screens that stream rows and comments may open or refresh.
 */
public interface ActivityView {
}
