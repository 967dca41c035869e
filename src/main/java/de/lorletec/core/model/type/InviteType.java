package de.lorletec.core.model.type;

/**
 * The sub type of an invite. The name goes to the API as the invite's sub_type, and a received
 * sub_type is read back with valueOf.
 */
public enum InviteType {
    DRINK,
    KISS,
    HEART;

    public String getName() {
        return name();
    }
}
