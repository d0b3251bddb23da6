/*
 * Holds the view references for the two row layouts the adapter inflates. ThirdPayViewHolder looks
 * up the root, icon, title, message, check corner, divider and content views by id once, when it
 * is created. FinPayViewHolder finds the embedded FinPayView and gives it its checked and
 * unchecked drawables, picked by the isNew flag, once at construction.
 */
package com.kf.universal.pay.onecar.view.onecar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.pay.pay.view.FinPayView;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.util.ConstantKit;

public class UniversalPayViewHolder extends RecyclerView.ViewHolder {

    public UniversalPayViewHolder(@NonNull final View itemView) {
        super(itemView);
    }

    /**
     * The adapter resets and rebinds all of these fields on every bind, because a recycled holder
     * keeps the state of its last item.
     */
    public static class ThirdPayViewHolder extends UniversalPayViewHolder {

        public ConstraintLayout rootLayout;
        public ImageView iconView;
        public TextView titleView;
        public TextView messageView;
        public ImageView selectedCornerView;
        public TextView lineView;
        public TextView contentView;

        public ThirdPayViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.universal_pay_third_item_root);
            iconView = itemView.findViewById(R.id.universal_pay_third_item_icon);
            titleView = itemView.findViewById(R.id.universal_pay_third_item_title);
            messageView = itemView.findViewById(R.id.universal_pay_third_item_message);
            selectedCornerView = itemView.findViewById(R.id.universal_pay_selected_corner);
            // The divider and content views are shown only for items with id 308; the adapter
            // hides them for every other item.
            lineView = itemView.findViewById(R.id.line);
            contentView = itemView.findViewById(R.id.content);
        }
    }

    public static class FinPayViewHolder extends UniversalPayViewHolder {

        public FinPayView payView;
        public View iconView;
        public TextView titleView;
        public TextView messageView;

        public FinPayViewHolder(View itemView,boolean isNew) {
            super(itemView);
            payView = itemView.findViewById(R.id.fin_pay_layout);
            // isNew comes from the adapter's params when the holder is created, so changing params
            // later does not restyle holders that already exist.
            if (isNew) {
                payView.setGradientColor(ConstantKit.getDrawable(itemView.getContext(), R.drawable.kf_pay_fee_checked),
                        ConstantKit.getDrawable(itemView.getContext(), R.drawable.kf_pay_fee_unchecked));
            } else {
                payView.setGradientColor(ConstantKit.getDrawable(itemView.getContext(), R.mipmap.universal_icon_checked),
                        ConstantKit.getDrawable(itemView.getContext(), R.mipmap.universal_icon_unchecked));
            }

        }
    }
}
