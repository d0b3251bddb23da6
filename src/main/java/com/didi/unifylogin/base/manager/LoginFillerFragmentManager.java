package com.didi.unifylogin.base.manager;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the follow-up actions the backend sent after signing in and walks them in order: each
 * action names a filler page (set password, certification, ...).
 */
public class LoginFillerFragmentManager {

    private static final List<ActionResponse.Action> actions = new ArrayList<>();

    public static synchronized void setActions(List<ActionResponse.Action> list) {
        actions.clear();
        if (list != null) {
            for (ActionResponse.Action action : list) {
                if (action != null && stateOf(action.name) != null) {
                    actions.add(action);
                }
            }
        }
    }

    /** The action that fills in the page of a state, or null. */
    public static synchronized ActionResponse.Action getAction(LoginState state) {
        for (ActionResponse.Action action : actions) {
            if (stateOf(action.name) == state) {
                return action;
            }
        }
        return null;
    }

    /**
     * The page after the given one: with null the first action's page, after a filler page the
     * next action's page; null when no action remains.
     */
    public static synchronized LoginState getNextState(LoginState current) {
        int next = 0;
        if (current != null) {
            for (int i = 0; i < actions.size(); i++) {
                if (stateOf(actions.get(i).name) == current) {
                    next = i + 1;
                    break;
                }
            }
        }
        return next < actions.size() ? stateOf(actions.get(next).name) : null;
    }

    /** The page an action names: "set_pwd" is STATE_SET_PWD, "pre_face" STATE_PRE_FACE; null if none. */
    public static LoginState stateOf(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return LoginState.valueOf("STATE_" + name.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }
}
