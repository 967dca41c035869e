package de.lorletec.core.model.poi;

/**
 * What a search result on the gyms map and lists stands for: a place (studio) or a profile shown
 * as a place (place_type "profile").
 */
public enum PoiType {
    poi,
    profile
}
