/*
 * Keeps one feedback directory under the app's internal cache directory; initFeedbackDir must run
 * before getFeedbackDir returns anything but null.
 */
package com.didichuxing.afanty.common.util;

import android.content.Context;

import java.io.File;

public class FeedbackDir {

  private static File feedbackDir;

  /**
   * 初始化文件目录
   */
  public static void initFeedbackDir(Context ctx) {
    // A null context returns early and leaves any earlier directory in place.
    if (ctx == null) {
      return;
    }

    // 内部缓存路径
    File internalCacheFile = ctx.getCacheDir();

    // 生成Feedback文件目录
    feedbackDir = new File(internalCacheFile, "feedback");

    // 确保目录存在
    ensureDir(feedbackDir);
  }


  /**
   * 获取文件目录
   */
  public static File getFeedbackDir() {
    // This returns null until initFeedbackDir has succeeded once.
    return feedbackDir;
  }

  /**
   * 确保目录存在
   */
  public static void ensureDir(File file) {
    if (!file.exists()) {
      file.mkdirs();
    }
  }
}
