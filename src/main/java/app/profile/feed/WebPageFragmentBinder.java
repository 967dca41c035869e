/*
 * Injects the URL helper into a web page fragment by setting its package-visible field.
 */
package app.profile.feed;

import app.feed2.WebUrls;

public final class WebPageFragmentBinder {
  public static void setUrlBuilder(WebPageFragment webPageFragment, WebUrls urlBuilder) {
    webPageFragment.urlBuilder = urlBuilder;
  }
}
