package com.didi.unifylogin.base.model;

/** Marker of the login SDK's models (the source of its backend calls). */
public interface ILoginBaseModel {
}
