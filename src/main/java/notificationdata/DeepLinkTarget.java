package notificationdata;

/**
 * Where a notification leads when it is opened: a main screen (news, workout of the day, events,
 * offers, pois, shop), one item by its id (news, poi, poi news, photo challenge), a category
 * (news, shop), a shop product or studio shop, or a web page.
 */
public enum DeepLinkTarget {
    dl_web_open_url,
    dl_news_main,
    dl_news_id,
    dl_news_cat,
    dl_wod_main,
    dl_events_main,
    dl_offers_main,
    dl_pois_main,
    dl_poi_id,
    dl_poi_news_id,
    dl_ph_chal_id,
    dl_shop_main,
    dl_shop_cat,
    dl_shop_gym,
    dl_shop_product
}
