/*
 * Contract that supplies the File directories and storage information a downloader works with.
 */
package com.app.core;

import java.io.File;

/**
 * 下载相关的文件目录封装
 */
public interface DownloadPaths {

    File getDownloadDir();

    File getTempDir();

    File getFileDir();

    File getCoverDir();

    File getLogDir();

    StorageHelper.StorageInfo getStorageInfo();

    File getRootDir();
}
