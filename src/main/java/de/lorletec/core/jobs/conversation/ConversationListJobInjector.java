/*
 * Sets the conversation API on a ConversationListJob by writing its package-visible field
 * directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link ConversationListJob}. */
public final class ConversationListJobInjector {
  public static void injectApi(ConversationListJob target, ConversationApi api) {
    target.api = api;
  }
}
