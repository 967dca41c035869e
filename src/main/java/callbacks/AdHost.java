package callbacks;

/**
 * A screen that shows the project's ads and loads them again when they changed.
 */
public interface AdHost {

    void refreshAds();
}
