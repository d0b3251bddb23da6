package com.didichuxing.map.maprouter.sdk.base;

/** What the map router shows for an order: each kind of business (trip, quick navigation, static order ...) is a model type. */
public class BusinessModel {
}
