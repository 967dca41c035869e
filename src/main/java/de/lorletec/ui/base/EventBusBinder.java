/*
 * Sets the bus that BindingActivity registers, from outside the activity.
 */
package de.lorletec.ui.base;

import org.greenrobot.eventbus.EventBus;

public final class EventBusBinder<B> {

    public static <B> void injectEventBus(BindingActivity<B> activity, EventBus eventBus) {
        activity.eventBus = eventBus;
    }

}
