/*
 * Sets the conversation API on a MuteConversationJob by writing its package-visible field
 * directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link MuteConversationJob}. */
public final class MuteConversationJobInjector {
  public static void injectApi(MuteConversationJob target, ConversationApi api) {
    target.api = api;
  }
}
