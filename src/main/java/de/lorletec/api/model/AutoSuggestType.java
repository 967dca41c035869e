package de.lorletec.api.model;

/**
 * What a suggestion of the @-mention search names, as the API writes it in "type": a member's
 * profile, a poi or a hashtag.
 */
public enum AutoSuggestType {
    profile,
    poi,
    tag
}
