package de.lorletec.ui.base;

import zp.c_2;

public final class EventBusBinder<B> {

    /**
     * Must run before onCreate, which reaches eventBus through registerBus while busEnabled is
     * true.
     */
    public static <B> void injectEventBus(BindingActivity<B> activity, c_2 eventBus) {
        activity.eventBus = eventBus;
    }

}
