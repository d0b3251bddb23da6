/*
 * Supplies a map of string-valued parameters without needing a Context.
 */
package com.kf.universal.base.service.provider;

import java.util.HashMap;

public interface StringParamsProvider {
    HashMap<String, String> getStringParams();
}
