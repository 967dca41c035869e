/*
 * Sets the conversation API on a LastMessagesJob by writing its package-visible field directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link LastMessagesJob}. */
public final class LastMessagesJobInjector {
  public static void injectConversationService(LastMessagesJob target,
      ConversationApi conversationService) {
    target.conversationService = conversationService;
  }
}
