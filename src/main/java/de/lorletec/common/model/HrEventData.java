package de.lorletec.common.model;

/**
 * Body of the heart rate post of a livestream (api/livestream/{id}/hr). Nothing in the app builds
 * one yet, so it carries no values.
 */
public class HrEventData {
}
