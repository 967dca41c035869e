package de.lorletec.api.model;

/**
 * Stream items that need their own row: activities imported from Runtastic, Google Fit or Apple
 * Health, which show the imported results. Other items have none.
 */
public enum StreamItemType {
    import_runtastic,
    import_gfit,
    import_hkit
}
