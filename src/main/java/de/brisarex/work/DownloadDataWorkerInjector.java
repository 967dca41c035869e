/*
 * Assigns the downloader field that DownloadDataWorker reads in runWork.
 */
package de.brisarex.work;

import api.client.RawRequestApi;

public final class DownloadDataWorkerInjector {

    public static void injectDownloader(DownloadDataWorker instance, RawRequestApi downloader) {
        instance.downloader = downloader;
    }
}
