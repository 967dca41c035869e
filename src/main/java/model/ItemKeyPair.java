/*
 * Permission check typed on ItemKey, built from an id and API key.
 */
package model;

import calendar.ItemKey;

import app.network.PermissionCheck;

public class ItemKeyPair extends PermissionCheck<ItemKey> {

    public ItemKeyPair(int id, String apiKey) {
        super(id, apiKey);
    }
}
