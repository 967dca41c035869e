/*
 * Sets the conversation API on a MarkReadJob by writing its package-visible field directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link MarkReadJob}. */
public final class MarkReadJobInjector {
  public static void injectConversationApi(MarkReadJob target, ConversationApi conversationApi) {
    target.conversationApi = conversationApi;
  }
}
