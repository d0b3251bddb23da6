package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程结束页顶部的图片标签，一行横向排开。
 */
public class TripEndTagAdapter extends RecyclerView.Adapter<TripEndTagAdapter.TagHolder> {

    private final Context context;
    private final List<TripEndDetail.Tags> tags;

    public TripEndTagAdapter(Context context, List<TripEndDetail.Tags> tags) {
        this.context = context;
        this.tags = tags == null ? new ArrayList<>() : tags;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NetImageView view = new NetImageView(context);
        int height = (int) (20 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.rightMargin = height / 4;
        view.setLayoutParams(params);
        view.setAdjustViewBounds(true);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.icon.setImageUrl(tags.get(position).iconUrl);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final NetImageView icon;

        TagHolder(NetImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
