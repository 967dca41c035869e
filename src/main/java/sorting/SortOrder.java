package sorting;

/**
 * Sort orders the API takes in its "sort" parameter; a leading minus sorts descending.
 */
public enum SortOrder {
    CREATED_DESC("-created"),
    UPDATED_DESC("-updated"),
    TITLE("title"),
    RANDOM("random"),
    DATE_ACTIVATED("-date_activated"),
    RATE_COUNT_DESC("-act_rte_count"),
    ORDER_NUMBER("order_number"),
    HAS_AVATAR("-has_avatar");

    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String value() {
        return value;
    }
}
