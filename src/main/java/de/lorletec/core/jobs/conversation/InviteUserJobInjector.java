/*
 * Sets the conversation service on an InviteUserJob by writing its package-visible field directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.service.ConversationService;

/** Dependency injector for {@link InviteUserJob}. */
public final class InviteUserJobInjector {
  public static void injectConversationService(InviteUserJob target,
      ConversationService conversationService) {
    target.conversationService = conversationService;
  }
}
