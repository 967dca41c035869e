/*
 * Fetches promotions and one-time offers through AdApi. The injected UserSession is used to build
 * the RequestParams that decide which project ids are queried.
 */
package de.lorletec.core.api.service;

import de.lorletec.AppConfig;
import de.lorletec.core.api.RequestParams;
import de.lorletec.core.api.interfaces.AdApi;

import app.promo.Promotion;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

import poi.PoiDetail;

import app.ui.EmptyUtils;

public class AdService {
    public static final int AD_INTENSIVITY = 5;
    private final AdApi adApi;
    private final UserSession settings;

    public AdService(AdApi adApi, UserSession userSession) {
        this.adApi = adApi;
        this.settings = userSession;
    }

    /**
     * When params.projects is non-empty, each project is queried in list order and the non-empty
     * ad lists are joined. That result is a new list, so it can be empty but is never null.
     * Otherwise a single call uses params.project and its data field is returned unchanged.
     */
    public List<Promotion> getAdList() {
        RequestParams params = new RequestParams(8, settings);
        if (!EmptyUtils.isEmpty(params.projects)) {
            List<Promotion> result = new ArrayList<>();
            if (AppConfig.MULTI_PROJECT) {
                for (int i = 0; i < params.projects.size(); i++) {
                    List<Promotion> ads = adApi.getAdList(params.projects.get(i)).data;
                    if (!EmptyUtils.isEmpty(ads)) {
                        result.addAll(ads);
                    }
                }
            } else {
                for (int i = 0; i < params.projects.size(); i++) {
                    List<Promotion> ads = adApi.getAdList(params.projects.get(i)).data;
                    if (!EmptyUtils.isEmpty(ads)) {
                        result.addAll(ads);
                    }
                }
            }
            return result;
        } else {
            return adApi.getAdList(params.project).data;
        }
    }

    public List<PoiDetail> getOneTimeOffers(String locale, String country, String subTarget) {
        return adApi.getOneTimeOffers(locale, country, subTarget).data;
    }
}
