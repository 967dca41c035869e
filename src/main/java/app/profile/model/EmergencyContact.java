package app.profile.model;

import json.JsonName;

/**
 * Plain data holder. Both fields stay null unless something sets them.
 */
public class EmergencyContact {

    @JsonName("contact_person") public String contact_person;
    @JsonName("phone") public String phone;
}
