/*
 * Sets the conversation API on a ConversationJob by writing its package-visible field directly.
 */
package de.lorletec.core.jobs.conversation;

import de.lorletec.core.api.interfaces.ConversationApi;

/** Dependency injector for {@link ConversationJob}. */
public final class ConversationJobInjector {
  public static void injectApi(ConversationJob target, ConversationApi api) {
    target.api = api;
  }
}
