package com.sdk.address.widget.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/** Shown instead of an empty or failed address list: a message and "add a new place". */
public class EmptyView extends LinearLayout {

    public interface EmptyViewListener {
        void onAddClick();

        void onDataLoaded(Object data);
    }

    private final TextView messageView;
    private EmptyViewListener listener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_empty_view, this);
        messageView = findViewById(R.id.poi_one_address_empty_message);
        findViewById(R.id.poi_one_address_empty_add).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddClick();
            }
        });
    }

    public void setListener(EmptyViewListener listener) {
        this.listener = listener;
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    /** Tells the listener what the list loaded (the empty answer). */
    public void onDataLoaded(Object data) {
        if (listener != null) {
            listener.onDataLoaded(data);
        }
    }
}
