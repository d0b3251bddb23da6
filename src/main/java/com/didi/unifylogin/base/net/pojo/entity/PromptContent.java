package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;

/** One row of a prompt page's list: an icon, a title and a description. */
public class PromptContent implements Serializable {
    private String icon;
    private String title;
    private String description;

    public String getIcon() {
        return icon;
    }

    public PromptContent setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public PromptContent setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public PromptContent setDescription(String description) {
        this.description = description;
        return this;
    }
}
