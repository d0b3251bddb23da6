package com.ralterix.dfbasesdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralterix.dfbasesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A DF floating page: shown over the activity with its title bar and content, closed by its title buttons or back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingFragmentTest {

    /** A page as the DF SDKs make them: the base layout's title bar, a content layout of its own. */
    public static class NoticePage extends FloatingFragment {
        @Override
        protected int getContentLayoutRes() {
            return R.layout.login_unify_activity_base;
        }

        @Override
        protected int getTitleRes() {
            return android.R.string.dialog_alert_title;
        }
    }

    private FragmentActivity open(NoticePage page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page.show(activity.getSupportFragmentManager());
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    @Test
    public void showsTitleAndContentAndClosesFromTheTitleBar() {
        NoticePage page = new NoticePage();
        FragmentActivity activity = open(page);

        assertTrue(page.isAdded());
        assertTrue(page.isContentReady());
        assertEquals(activity.getString(android.R.string.dialog_alert_title), page.titleCenter.getText().toString());
        assertNotNull(page.contentContainer.findViewById(R.id.login_unify_fragment_container));

        page.titleLeft.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isAdded());
        assertFalse(page.isContentReady());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NoticePage.class.getName()));
    }

    @Test
    public void tapOutsideTheContentClosesThePage() {
        NoticePage page = new NoticePage();
        FragmentActivity activity = open(page);
        page.getView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isAdded());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NoticePage.class.getName()));
    }
}
