package com.didichuxing.carface.http.data;

import java.io.Serializable;

/** The car-face gateway's Verify answer (the result part of its envelope). */
public class VerifyResult implements Serializable {
}
