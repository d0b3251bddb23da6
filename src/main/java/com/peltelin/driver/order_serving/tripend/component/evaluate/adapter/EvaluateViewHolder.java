/*
 * Looks up the tag text view once per item view so the adapter can set text, style and clicks on
 * each bind without searching the layout again.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

/**
 * Description : 评价标签holder
 */
public class EvaluateViewHolder extends RecyclerView.ViewHolder {

    public KfTextView tagText;

    public EvaluateViewHolder(@NonNull View itemView) {
        super(itemView);
        tagText =  itemView.findViewById(R.id.tv_tag_item);
    }
}
