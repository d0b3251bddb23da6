package com.didi.sdk.business.modesettings.model;

/** The mode-settings switch as the page's models name it (the same as the core model's). */
public class Switch extends com.didi.sdk.business.core.modesettings.model.Switch {
}
