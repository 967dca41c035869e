/*
 * Four WOYM modes; declaration order fixes their ordinal values.
 */
package app.feed;

public enum WoymMode {
    standard,

    photomissions,

    photochallenge_dailies,

    dailies
}
