/*
 * Sets the conversation API on a ConversationInvitationJob by writing its package-visible field
 * directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link ConversationInvitationJob}. */
public final class ConversationInvitationJobInjector {
  public static void injectApi(ConversationInvitationJob target, ConversationApi api) {
    target.api = api;
  }
}
