package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUtilTest {

    @Test
    public void theBracketedPartGetsTheStyleAndTheBracketsGo() {
        SpannableString s = TextUtil.fontSizeBracketed("fee {12.5} yuan", 24, true, '{', '}');
        assertEquals("fee 12.5 yuan", s.toString());
        AbsoluteSizeSpan[] spans = s.getSpans(0, s.length(), AbsoluteSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(24, spans[0].getSize());
        assertEquals(true, spans[0].getDip());
        assertEquals(4, s.getSpanStart(spans[0]));
        assertEquals(8, s.getSpanEnd(spans[0]));
    }

    @Test
    public void textWithoutExactlyOnePairOfBracketsIsLeftAsItIs() {
        SpannableString twice = TextUtil.fontSizeBracketed("{a} and {b}", 20, false, '{', '}');
        assertEquals("{a} and {b}", twice.toString());
        assertEquals(0, twice.getSpans(0, twice.length(), Object.class).length);
        assertNull(TextUtil.fontSizeBracketed("", 20, false, '{', '}'));
    }

    @Test
    public void theFirstOccurrenceOfTheTargetIsColouredAndBolded() {
        SpannableString s = new SpannableString("go to Gate 3, Gate 3 is open");
        TextUtil.colorTarget(s, "Gate 3", 0xFFFF6435);
        TextUtil.boldTarget(s, "open");
        ForegroundColorSpan[] colors = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        assertEquals(6, s.getSpanStart(colors[0]));
        assertEquals(0xFFFF6435, colors[0].getForegroundColor());
        StyleSpan[] bold = s.getSpans(0, s.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(s.length() - 4, s.getSpanStart(bold[0]));
        assertEquals(Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, s.getSpanFlags(bold[0]));
    }
}
