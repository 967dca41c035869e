package de.lorletec.api.model;

import app.promo.Promotion;

import java.util.List;

import poi.PoiDetail;

/**
 * The adverts of the project and the one-time offers shown as popups.
 */
public class AdResult {
    public List<Promotion> ads;
    public List<PoiDetail> popups;
}
