package com.didi.sdk.business.statedetect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.H5Navigator;
import com.didi.sdk.business.statedetect.model.StateDetectResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The detection page's rows: one a detected item with its name, its status (detecting until the
 * detection is done), its details and, for an item that is not normal, the button of its action.
 */
final class DetectAdapter extends RecyclerView.Adapter<DetectAdapter.ItemHolder> {

    private final Context context;
    private final List<StateDetectResult.SubItem> items = new ArrayList<>();
    private boolean allDone;

    DetectAdapter(Context context, List<StateDetectResult.SubItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** New items of the running detection; they show as detecting until markAllDone. */
    void updateItems(List<StateDetectResult.SubItem> newItems) {
        allDone = false;
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    void markAllDone() {
        allDone = true;
    }

    boolean isAllDone() {
        return allDone;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.state_detect_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        StateDetectResult.SubItem item = items.get(position);
        holder.name.setText(item.mName);
        if (!allDone) {
            holder.status.setText(R.string.state_detect_item_detecting);
            holder.details.setVisibility(View.GONE);
            holder.action.setVisibility(View.GONE);
            return;
        }
        int status = item.mStatus == StateDetectResult.SubItem.STATUS_NORMAL
                ? R.string.state_detect_item_normal
                : item.mStatus == StateDetectResult.SubItem.STATUS_WARNING
                        ? R.string.state_detect_item_warning : R.string.state_detect_item_error;
        holder.status.setText(status);
        StringBuilder details = new StringBuilder();
        if (item.mDetails != null) {
            for (StateDetectResult.Detail detail : item.mDetails) {
                if (detail != null && !TextUtils.isEmpty(detail.mContent)) {
                    if (details.length() > 0) {
                        details.append('\n');
                    }
                    details.append(detail.mContent);
                }
            }
        }
        holder.details.setText(details);
        holder.details.setVisibility(details.length() > 0 ? View.VISIBLE : View.GONE);
        final StateDetectResult.ActionInfo action = item.mActionInfo;
        if (!item.isNormal() && action != null && !TextUtils.isEmpty(action.buttonText)
                && !TextUtils.isEmpty(action.actionUrl)) {
            holder.action.setText(action.buttonText);
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setOnClickListener(v -> onAction(action));
        } else {
            holder.action.setVisibility(View.GONE);
            holder.action.setOnClickListener(null);
        }
    }

    /** Opens the action's page; the detection runs again when the driver comes back. */
    private void onAction(StateDetectResult.ActionInfo action) {
        if (H5Navigator.getInstance().open(context, action.actionUrl)
                && context instanceof StateDetectActivity) {
            ((StateDetectActivity) context).setNeedRefreshOnResume(true);
        }
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView status;
        final TextView details;
        final TextView action;

        ItemHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.detect_item_name);
            status = itemView.findViewById(R.id.detect_item_status);
            details = itemView.findViewById(R.id.detect_item_details);
            action = itemView.findViewById(R.id.detect_item_action);
        }
    }
}
