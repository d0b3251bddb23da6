package com.didi.unifylogin.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.SetCellErrorFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login opened at a given page: the set-cell error prompt, whose button leaves the flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetCellErrorPageTest {

    @Before
    public void setUp() {
        OneLoginFacade.init(RuntimeEnvironment.getApplication(), new LoginInitParam());
        ListenerManager.setCustomStateFragment(null);
    }

    @Test
    public void openedAtTheErrorPageItsButtonGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        OneLoginFacade.getActionApi().startOneLoginWithState(app, LoginState.STATE_SETCELL_ERROR.ordinal());
        Intent started = shadowOf(app).getNextStartedActivity();
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, started).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(LoginState.STATE_SETCELL_ERROR, activity.getLoginState());
        SetCellErrorFragment page = (SetCellErrorFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.login_unify_fragment_container);
        assertEquals(activity.getString(android.R.string.ok), ((TextView) page.getView().findViewById(R.id.btn_next)).getText().toString());

        page.getView().findViewById(R.id.btn_next).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
