package com.didi.onekeyshare.entity;

import android.graphics.Bitmap;

import java.util.HashMap;

/** What to share and where: text, link, image (URL, file or bitmap) and platform-specific extras. */
public class OneKeyShareInfo {
    public SharePlatform platform;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String imagePath;
    public Bitmap imageData;
    /** "miniApp" for a WeChat mini program share. */
    public String type;
    public HashMap<String, String> extra;
}
