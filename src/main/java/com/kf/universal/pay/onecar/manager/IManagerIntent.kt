/*
 * Empty marker interface; IPublishSubject only accepts subject element types that implement it.
 */
package com.kf.universal.pay.onecar.manager

interface IManagerIntent
