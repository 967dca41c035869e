/*
 * Turns a chosen notification action into work. NotificationChannels pulls the payload from the
 * intent, and a payload without a target id is ignored. Checkout choices go straight to an API
 * call through RetrofitApiFactory. Every other type becomes one job on the injected JobQueue: a
 * chat reply, a group-training answer, a waiting-list change, or, by default, a comment.
 */
package de.lorletec.core.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import activity.ActivityCategory;
import types.ActivityType2;
import app.api.RetrofitApiFactory;
import dagger.android.AndroidInjection;
import jobqueue.JobQueue;
import app.notification.NotificationChannels;
import model.NotificationAction;
import notificationdata.ActionPayload;
import model.NotificationGroupType;
import app.ui.EmptyUtils;

import de.lorletec.core.jobs.activity.SaveActivityJob;
import de.lorletec.core.jobs.course.CourseWaitingListJob;
import de.lorletec.core.jobs.profile.ConversationMessageJob;
import de.lorletec.core.jobs.profile.TrainTogetherJob;

/**
 * {@link BroadcastReceiver} that gets notified when a notification action is chosen.
 */
public class NotificationActionsBroadcast extends BroadcastReceiver {

    /**
     * Injected on the first broadcast that needs it; the checkout path never touches it.
     */
    JobQueue jobManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // extract the action payload
        ActionPayload d = NotificationChannels.getActionPayload(context, intent);
        if (d == null
                || EmptyUtils.isEmpty(d.targetId)) {
            return;
        }

        if (NotificationGroupType.checkout.equals(d.type)) {
            // checkout is true only for checkout_leave; any other choice passes false.
            boolean checkout = NotificationAction.checkout_leave.equals(d.choice);
            RetrofitApiFactory.enqueuePoiCheckout(context, checkout, d.targetId);
            return;
        } else if (jobManager == null) {
            AndroidInjection.inject(this, context);
            // If injection leaves the queue null, the action is dropped.
            if (jobManager == null) {
                return;
            }
        }

        // Chat replies queue a ConversationMessageJob with the target, parent and text; a
        // train2gether choice of accept is sent as the string accept and any other choice as
        // decline; types not matched below, including an unset one, are posted as a comment with
        // parentId as the notification id.
        if (NotificationGroupType.chat.equals(d.type)) {
            // enqueue reply to chat
            jobManager.addJob(new ConversationMessageJob(d.targetId, d.parentId, d.text));
        } else if (NotificationGroupType.train2gether.equals(d.type)) {
            // indicates if the invite to group training has been accepted or declined
            jobManager.addJob(TrainTogetherJob.createParams("")
                    .setOperation(2) // set the action
                    .setDateFrom(d.choice.equals(NotificationAction.accept) ? "accept"
                            : "decline")
                    .setLocale(d.targetId) // set the id
                    .build());
        } else if (NotificationGroupType.waiting_list.equals(d.type)) {
            // Operation 1 is used for accept and 2 for any other choice.
            boolean add = d.choice.equals(NotificationAction.accept);
            jobManager.addJob(new CourseWaitingListJob(add ? 1 : 2, d.targetId, ""));
        } else {
            // post the reply as a comment
            jobManager.addJob(SaveActivityJob.newParams("")
                    .withBody(d.text)
                    .setType(ActivityType2.ACTIVITY)
                    .setCategory(ActivityCategory.COMMENT)
                    .withNotificationId(d.parentId)
                    .setLocale(d.targetId)
                    .build());
        }
    }

}
