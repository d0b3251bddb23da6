package com.didi.cardscan.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Shows a scanned card number in groups of four digits; the user may correct it before confirming.
 */
public class CardNumberContainer extends LinearLayout {

    private final EditText mNumberView;
    private boolean mFormatting;

    public CardNumberContainer(Context context) {
        this(context, null);
    }

    public CardNumberContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNumberView = new EditText(context);
        mNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
        mNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                String grouped = group(digits(s.toString()));
                if (!grouped.equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), grouped);
                    mFormatting = false;
                }
            }
        });
        addView(mNumberView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCardNumber(String cardNumber) {
        mNumberView.setText(group(digits(cardNumber)));
    }

    /**
     * The digits now shown, without the group spaces.
     */
    public String getCardNumber() {
        return digits(mNumberView.getText().toString());
    }

    public EditText getNumberView() {
        return mNumberView;
    }

    private static String digits(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String group(String digits) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
