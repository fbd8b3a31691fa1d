package com.fentenix.util;

import java.io.File;

/**
 * The file system that holds a path.
 */
final class StorageInfo
{
  private final File path;

  private StorageInfo(File path) {
    this.path = path;
  }

  static StorageInfo of(File path) {
    return new StorageInfo(path);
  }

  /** Bytes free to this app on the file system. */
  long getAvailableSize() {
    return path.getUsableSpace();
  }
}
