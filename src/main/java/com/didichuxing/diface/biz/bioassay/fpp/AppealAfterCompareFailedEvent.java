package com.didichuxing.diface.biz.bioassay.fpp;

/** The user chose to appeal after the face compare failed: the check pages close. */
public class AppealAfterCompareFailedEvent {
}
