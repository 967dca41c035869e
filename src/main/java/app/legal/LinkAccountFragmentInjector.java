package app.legal;

import c2.k_2;

/**
 * Sets the registrar that confirmLink uses to queue LinkAccountsJob.
 */
public final class LinkAccountFragmentInjector {
    public static void setRegistrar(LinkAccountFragment fragment, k_2 registrar) {
        fragment.registrar = registrar;
    }
}
