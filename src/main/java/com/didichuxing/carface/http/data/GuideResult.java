package com.didichuxing.carface.http.data;

import java.io.Serializable;

/** The car-face gateway's Guide answer (the result part of its envelope). */
public class GuideResult implements Serializable {
}
