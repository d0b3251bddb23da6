package com.peltelin.driver.order_serving.tripend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.AccountStore;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * The trip end page shows the satisfaction card; the driver picks a grade, ticks a tag and the
 * evaluation goes to the backend, after which the card is reloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TripEndEvaluateTest {

    private String finalDetailPath;

    @Before
    public void setUp() throws Exception {
        // DoubleClickUtil keeps the last accepted click time (wall clock) across tests: wait out
        // its one-second window so the first click of this test is not taken as a double click.
        Thread.sleep(1_100);
        BackendStandIn.reset();
        BackendStandIn.start();
        String base = new java.net.URL(AccountStore.getInstance().getBaseUrl()).getPath();
        base = base.endsWith("/") ? base : base + "/";
        finalDetailPath = base + "dGetOrderFinalDetail/index";
        BackendStandIn.seed(finalDetailPath,
                "{\"errno\":0,\"data\":{\"order_id\":\"o-3\",\"order_status\":5,\"total_fee\":\"20.00\","
                        + "\"currency_symbol\":\"¥\",\"pay_status\":1,\"evaluate_info\":{\"feedback_satisfaction\":"
                        + "{\"title_evaluate\":\"本单乘客怎么样\",\"is_replied\":0,\"content_evaluate_collection\":["
                        + "{\"is_chosen\":0,\"state_evaluate\":1,\"icon_text\":\"不满意\",\"tag_list\":["
                        + "{\"tag_id\":\"t1\",\"tag_info\":\"迟到\"},{\"tag_id\":\"\",\"tag_info\":\"无效\"}]},"
                        + "{\"is_chosen\":0,\"state_evaluate\":3,\"icon_text\":\"满意\"}]}}}}");
        BackendStandIn.seed(base + "dSubmitEvaluate/index", "{\"errno\":0}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        StringBuilder seen = new StringBuilder();
        for (BackendStandIn.Request r : BackendStandIn.requests()) {
            seen.append(r.path).append(' ');
        }
        assertTrue("timed out; requests: " + seen, done.getAsBoolean());
    }

    private static DialogFragment dialog(TripEndActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void driverEvaluatesThePassengerWithATag() throws Exception {
        ActivityController<TripEndActivity> page = Robolectric.buildActivity(TripEndActivity.class,
                new Intent().putExtra(TripEndActivity.PARAMS_OID, "o-3")).setup();
        TripEndActivity activity = page.get();
        await(() -> activity.findViewById(R.id.trip_end_evaluate_card) != null
                && activity.findViewById(R.id.trip_end_evaluate_card).getVisibility() == View.VISIBLE);
        assertEquals("本单乘客怎么样",
                ((TextView) activity.findViewById(R.id.component_tv_evaluate_title)).getText().toString());
        ViewGroup options = activity.findViewById(R.id.component_container_evaluate_content);
        assertEquals(2, options.getChildCount());

        options.getChildAt(0).performClick();
        await(() -> dialog(activity) != null && dialog(activity).getView() != null);
        View dialogView = dialog(activity).getView();
        RecyclerView tags = dialogView.findViewById(R.id.evaluate_dialog_tags);
        tags.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        tags.layout(0, 0, 480, 800);
        // the tag without an id is dropped
        assertEquals(1, tags.getAdapter().getItemCount());
        TextView tag = tags.getChildAt(0).findViewById(R.id.tv_tag_item);
        assertEquals("迟到", tag.getText().toString());
        tag.performClick();

        int detailRequests = BackendStandIn.requests("dGetOrderFinalDetail/index").size();
        dialogView.findViewById(R.id.evaluate_dialog_submit).performClick();
        await(() -> !BackendStandIn.requests("dSubmitEvaluate/index").isEmpty()
                && BackendStandIn.requests("dGetOrderFinalDetail/index").size() > detailRequests
                && dialog(activity) == null);

        BackendStandIn.Request sent = BackendStandIn.requests("dSubmitEvaluate/index").get(0);
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("oid=o-3"));
        assertTrue(params, params.contains("state_evaluate=1"));
        assertTrue(params, params.contains("tag_ids=t1"));
        page.destroy();
    }

    @Test
    public void answeringAQuestionSendsItAndMovesToTheNextQuestion() throws Exception {
        BackendStandIn.seed(finalDetailPath,
                "{\"errno\":0,\"data\":{\"order_id\":\"o-4\",\"order_status\":5,\"total_fee\":\"9.00\","
                        + "\"pay_status\":1,\"evaluate_info\":{\"feedback_questionnaire_list\":["
                        + "{\"question_id\":\"q1\",\"question_body\":\"乘客是否准时\",\"question_stage\":2,"
                        + "\"question_answer_status\":0,\"answer_list\":[{\"answer_is_chosen\":0,\"answer_state\":1,"
                        + "\"answer_text\":\"是\"},{\"answer_is_chosen\":0,\"answer_state\":2,\"answer_text\":\"否\"}]},"
                        + "{\"question_id\":\"q2\",\"question_body\":\"乘客是否礼貌\",\"question_answer_status\":0,"
                        + "\"answer_list\":[{\"answer_is_chosen\":0,\"answer_state\":1,\"answer_text\":\"是\"}]}]}}}");
        String base = finalDetailPath.substring(0, finalDetailPath.length() - "dGetOrderFinalDetail/index".length());
        BackendStandIn.seed(base + "dSubmitQuestionnaire/index", "{\"errno\":0}");
        ActivityController<TripEndActivity> page = Robolectric.buildActivity(TripEndActivity.class,
                new Intent().putExtra(TripEndActivity.PARAMS_OID, "o-4")).setup();
        TripEndActivity activity = page.get();
        await(() -> activity.findViewById(R.id.component_tv_evaluate_title) != null
                && "乘客是否准时".contentEquals(((TextView) activity.findViewById(R.id.component_tv_evaluate_title)).getText()));
        ViewGroup options = activity.findViewById(R.id.component_container_evaluate_content);
        assertEquals(2, options.getChildCount());

        options.getChildAt(1).performClick();
        TextView title = activity.findViewById(R.id.component_tv_evaluate_title);
        await(() -> "乘客是否礼貌".contentEquals(title.getText()));

        assertEquals(1, options.getChildCount());
        BackendStandIn.Request sent = BackendStandIn.requests("dSubmitQuestionnaire/index").get(0);
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("question_id=q1"));
        assertTrue(params, params.contains("answer_state=2"));
        assertTrue(params, params.contains("question_stage=2"));
        page.destroy();
    }
}
