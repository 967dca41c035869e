package app.profile.model;

import ob.c_2;

/**
 * Holds only bic and name; both stay null until assigned.
 */
public class BankAccount2 {

    @c_2("bic")
    public String bic;

    @c_2("name")
    public String name;

}
