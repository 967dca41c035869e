/*
 * Holds user fields in public members, with a no-argument constructor and a copy constructor that
 * copies all seven fields. getFirstName returns un when fn is null or empty.
 */
package de.lorletec.common.model;

import app.ui.EmptyUtils;

public class LivestreamUser {
    public String id;
    public String fn;
    public String ln;
    public String un;
    public String cid;
    public String pt;
    public String pc;

    public LivestreamUser() {
    }

    public String getFirstName() {
        if (EmptyUtils.isEmpty(fn)) return un;
        return fn;
    }

    public LivestreamUser(LivestreamUser other) {
        this.id = other.id;
        this.fn = other.fn;
        this.ln = other.ln;
        this.un = other.un;
        this.cid = other.cid;
        this.pt = other.pt;
        this.pc = other.pc;
    }
}
