/*
 * Sets the conversation API on a WebRtcCredsJob by writing its package-visible field directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link WebRtcCredsJob}. */
public final class WebRtcCredsJobInjector {
  public static void injectApi(WebRtcCredsJob target, ConversationApi api) {
    target.api = api;
  }
}
