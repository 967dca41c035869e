package app.profile.model;

import ob.c_2;

public class MarketingConsent {

    /**
     * A primitive boolean, so an unset consent reads false.
     */
    @c_2("marketing")
    public boolean marketing;
}
