/*
 * Registers a ComponentBridge under the key DOORGOD and copies selected values from an incoming
 * Bundle into a new one. The keeper id and init page come from a nested bundle, while the debug
 * flags, biz code and token come from the outer bundle. buildReportParams returns null.
 */
package com.didi.greatwall.frame.component.doorgod;

import android.os.Bundle;

import com.didi.greatwall.frame.component.bridge.ComponentBridge;
import com.didichuxing.foundation.service.annotation.Registration;

import java.util.List;
import java.util.Map;

@Registration(procedure = ComponentBridge.class, key = DoorGodBridge.NAME)
public class DoorGodBridge implements ComponentBridge {

	public static final String NAME = "DOORGOD";

	@Override
	public Bundle convertBundle(final Bundle bundle) {
		final Bundle bz = new Bundle();
		// The outer bundle must hold a nested bundle under "keyDOORGOD"; the reads below use it
		// without a null check.
		Bundle special = bundle.getBundle("key" + NAME);
		bz.putString("keeperId", special.getString("keeperId"));
		bz.putString("initPage", special.getString("initPage"));
		bz.putBoolean("debug", bundle.getBoolean("debug"));
		bz.putString("debugEnv", bundle.getString("debugEnv", ""));
		// cardList is looked up in the nested bundle first and falls back to the outer one.
		Object cardList = special.get("cardList");
		if (null == cardList) {
			cardList = bundle.get("cardList");
		}
		// A List becomes a String array, with each element cast to String; a String is stored as
		// is under the same "cards" key; any other type leaves "cards" unset.
		if (null != cardList && cardList instanceof List) {
			List list = (List) cardList;
			String[] cards = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				cards[i] = (String) list.get(i);
			}
			bz.putStringArray("cards", cards);
		} else if (null != cardList && cardList instanceof String) {
			bz.putString("cards", cardList.toString());
		}
		bz.putInt("bizCode", bundle.getInt("bizCode", 0));
		bz.putString("token", bundle.getString("token"));
		return bz;
	}

	@Override
	public Map<String, Object> buildReportParams(final Bundle bundle) {
		return null;
	}
}
