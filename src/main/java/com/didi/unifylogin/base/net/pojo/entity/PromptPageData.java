package com.didi.unifylogin.base.net.pojo.entity;

import java.io.Serializable;
import java.util.List;

/** What a prompt page shows: titles, the rows and the button's text. */
public class PromptPageData implements Serializable {
    private String title;
    private String subTitle;
    private String subSecondTitle;
    private List<PromptContent> promptContents;
    private String buttonText;

    public String getTitle() {
        return title;
    }

    public PromptPageData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public PromptPageData setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public String getSubSecondTitle() {
        return subSecondTitle;
    }

    public PromptPageData setSubSecondTitle(String subSecondTitle) {
        this.subSecondTitle = subSecondTitle;
        return this;
    }

    public List<PromptContent> getPromptContents() {
        return promptContents;
    }

    public PromptPageData setPromptContents(List<PromptContent> promptContents) {
        this.promptContents = promptContents;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public PromptPageData setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }
}
