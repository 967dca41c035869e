package app.profile.model;

import json.JsonName;

public class PartnerRequest {

    @JsonName("_id") public String _id;
    @JsonName("owner") public String owner;
    @JsonName("references") public ProfileRelations references;
    @JsonName("target") public String target;
    @JsonName("status") public String status;

    public PartnerRequest(String status) {
        this.status = status;
    }

    public boolean isAccepted() {
        // Only the exact lowercase "accept" counts. A null status is not accepted.
        return "accept".equals(status);
    }
}
