/*
 * Callback contract for reacting when a message joins a group or a group changes.
 */
package app.notification;

import model.ContextDataFactory;

public interface GroupListener {
    void onMessageAdded(final NotificationData data);

    void onGroupUpdated(final ContextDataFactory group);
}
