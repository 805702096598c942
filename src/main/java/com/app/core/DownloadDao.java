package com.app.core;

import java.util.List;

public interface DownloadDao {

    /**
     * Get all the stored downloads
     *
     * @return a list of all the downloads
     */
    List<DownloadInfo> getAll();

    /**
     * Returns the downloads whose stored state equals the given value.
     */
    List<DownloadInfo> getByState(int state);

    /**
     * Get the Download with the specific id
     *
     * @param downloadId the id of the Download to get
     * @return the download with the given id
     */
    DownloadInfo getById(long downloadId);

    /**
     * The rows whose id is the given one (DownloadConfig.isDownloaded asks whether any exist).
     */
    List<DownloadInfo> getDownloadsById(int downloadId);

    /**
     * Add one or more downloads
     *
     * @param downloads the downloads to be stored
     * @return the ids of all the added downloads
     */
    long[] insert(DownloadInfo... downloads);

    /**
     * Update one or more downloads
     *
     * @param downloads the downloads to be updated
     */
    void update(DownloadInfo... downloads);

    /**
     * Remove all the given downloads
     *
     * @param downloads the downloads to be removed
     * @return the number of downloads removed
     */
    int delete(DownloadInfo... downloads);
}
