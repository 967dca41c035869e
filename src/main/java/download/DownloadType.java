package download;

import de.mcshape.R;

/**
 * What a download worker fetches, passed to it as "EXTRA_TYPE"; the title names the file in its
 * notifications. An unknown type is not downloaded.
 */
public enum DownloadType {
    unknown(0, 0),
    download_invoice(1, R.string.invoice);

    public final int type;
    public final int titleResId;

    DownloadType(int type, int titleResId) {
        this.type = type;
        this.titleResId = titleResId;
    }

    public static DownloadType fromType(int type) {
        for (DownloadType t : values()) {
            if (t.type == type) return t;
        }
        return unknown;
    }
}
