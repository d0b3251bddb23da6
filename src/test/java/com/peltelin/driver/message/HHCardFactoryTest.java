package com.peltelin.driver.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.Holder;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.ICardFactory;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.google.gson.Gson;
import com.peltelin.driver.R;
import com.peltelin.driver.message.holder.ServiceNoticeHolder;
import com.peltelin.driver.message.holder.TextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HHCardFactoryTest {

    private final ICardFactory.ViewHolderCallBack callBack = msgCount -> { };
    private FrameLayout parent;

    @Before
    public void setUp() {
        parent = new FrameLayout(RuntimeEnvironment.getApplication());
    }

    private static String text(Holder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The text a card view (MsgCardTitleView / MsgCardContentView) shows in its single-line view. */
    private static TextView inner(Holder holder, int cardViewId, int innerId) {
        return holder.itemView.findViewById(cardViewId).findViewById(innerId);
    }

    @Test
    public void messageCardsRenderByTheirCardType() {
        HomeMsg msg = new Gson().fromJson("{\"msg_id\":\"m1\",\"card_type\":3,\"title\":\"Trip notice\","
                + "\"text\":\"Your trip starts at 18:00\",\"time\":1797357600,"
                + "\"bottom\":{\"text\":\"See details\",\"url\":\"https://w.example/d\"}}", HomeMsg.class);

        Holder card = MsgCenter.createCard(parent, msg, callBack);

        assertTrue(card instanceof ServiceNoticeHolder);
        assertEquals("Trip notice", inner(card, R.id.hh_msg_card_title, R.id.multiLineTitleView).getText().toString());
        assertEquals("Your trip starts at 18:00", inner(card, R.id.hh_msg_card_text, R.id.multiLineTextView).getText().toString());
        assertEquals("See details", text(card, R.id.hh_msg_card_bottom));
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.hh_msg_card_bottom).getVisibility());
        assertTrue(text(card, R.id.hh_msg_card_time).length() > 0);

        // tapping the button line opens the button's page
        card.itemView.findViewById(R.id.hh_msg_card_bottom).performClick();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        assertEquals("https://w.example/d", opened.getDataString());
    }

    @Test
    public void textCardWithoutButtonHidesIt() {
        HomeMsg msg = new HomeMsg();
        msg.mCardType = 0;
        msg.mTitle = "Hello";
        Holder card = MsgCenter.createCard(parent, msg, callBack);
        assertTrue(card instanceof TextHolder);
        assertEquals(View.GONE, card.itemView.findViewById(R.id.hh_msg_card_bottom).getVisibility());
        assertEquals("", text(card, R.id.hh_msg_card_time));
    }

    @Test
    public void cardTextColoursItsBraceMarkedWords() {
        HomeMsg msg = new HomeMsg();
        msg.mCardType = 0;
        msg.mTitle = "Reward";
        msg.mText = "You earned {12.5} today";
        Holder card = MsgCenter.createCard(parent, msg, callBack);
        TextView text = inner(card, R.id.hh_msg_card_text, R.id.multiLineTextView);
        assertEquals("You earned 12.5 today", text.getText().toString());
        android.text.Spanned shown = (android.text.Spanned) text.getText();
        android.text.style.ForegroundColorSpan[] spans = shown.getSpans(0, shown.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(android.graphics.Color.parseColor("#46648C"), spans[0].getForegroundColor());
        assertEquals("12.5", shown.subSequence(shown.getSpanStart(spans[0]), shown.getSpanEnd(spans[0])).toString());
    }

    @Test
    public void unknownCardTypeMakesNoCard() {
        HomeMsg msg = new HomeMsg();
        msg.mCardType = 9;
        assertNull(MsgCenter.createCard(parent, msg, callBack));
    }
}
