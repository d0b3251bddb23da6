/*
 * Shows verification channels in a RecyclerView with single choice. setChannels copies the list
 * and selects the row whose channelID matches a given id; selectedPosition is the shared state
 * that bind reads to choose the checkbox image and that getSelectedChannelId reads to resolve an
 * id. Clicking an unselected row moves the selection, redraws every row and reports position and
 * channel id to the listener; clicking the selected row does nothing. Icons load through a Glide
 * RequestManager tied to the constructor's context.
 */
package com.kf.universal.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyChannelListAdapter extends RecyclerView.Adapter {


    public RequestManager requestManager;
    public List<VerifyBean.ChannelBean> channels = new ArrayList<>();
    /**
     * -1 means nothing is selected; getSelectedChannelId then returns 0.
     */
    public int selectedPosition = -1;
    public OnChannelSelectListener listener;

    public VerifyChannelListAdapter(Context context) {
        requestManager = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public void setChannels(List<VerifyBean.ChannelBean> channels, int selectedPosition) {
        // A null list is ignored, keeping the previous channels and selection.
        if (channels == null) return;
        this.channels.clear();
        this.channels.addAll(channels);
        // The second argument is matched against channelID, not used as a row index; when nothing
        // matches, selectedPosition keeps its earlier value.
        findSelectedPosition(selectedPosition);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    //根据默认渠道设置位置
    public final void findSelectedPosition(int defaultChannelId) {
        // The first matching channel wins; e.g. ids [5, 9, 9] with 9 selects position 1.
        int index = 0;
        for (VerifyBean.ChannelBean channel : channels) {
            if (channel.channelID == defaultChannelId) {
                selectedPosition = index;
                break;
            }
            index++;
        }
    }

    public int getSelectedChannelId() {
        // Walks to the selected index; returns 0 when selectedPosition is -1 or beyond the list.
        int position = 0;
        for (VerifyBean.ChannelBean channel : channels) {
            if (position == selectedPosition) {
                return channel.channelID;
            }
            position++;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_verify_list_item, parent, false);
        return new ViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders created by onCreateViewHolder are bound; other holder types are left
        // untouched.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }


    public interface OnChannelSelectListener {
        void onChannelSelected(int position, int channelId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public ImageView checkBoxView;
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkBoxView = itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            VerifyBean.ChannelBean channelBean = channels.get(position);
            nameView.setText(channelBean.channelName);
            requestManager.load(channelBean.icon).into(iconView);
            // The checked image appears on exactly one row, the one at selectedPosition.
            checkBoxView.setImageResource(position == selectedPosition ? R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect);
        }

        @Override
        public void onClick(View view) {
            // Ignoring repeat clicks keeps the listener from firing again for the row already
            // chosen.
            if (selectedPosition == getAdapterPosition())
                return;
            selectedPosition = getAdapterPosition();
            // A full refresh is needed because the previously selected row must also swap back to
            // the unchecked image.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChannelSelected(selectedPosition, getSelectedChannelId());
            }
        }
    }
}
