package com.intellij.ide.remote2;

import com.intellij.ide.deferred.CacheContext;

import java.util.Date;

/**
 * The stored licensing session of one plug-in's licence record: the plug-in's descriptor, its dates, the licence server it
 * came from and the file that keeps it; read through the reflection helper.
 */
public class FileCacheEntry implements FileCacheStore {
  private final CacheContext descriptor;
  private final Date buildDate;
  private final Date releaseDate;
  private final String source;
  private final String path;
  private final String backupPath;

  public FileCacheEntry(CacheContext descriptor, Date buildDate, Date releaseDate, String source, String path, String backupPath,
                        long key) {
    this.descriptor = descriptor;
    this.buildDate = buildDate;
    this.releaseDate = releaseDate;
    this.source = source;
    this.path = path;
    this.backupPath = backupPath;
  }
}
