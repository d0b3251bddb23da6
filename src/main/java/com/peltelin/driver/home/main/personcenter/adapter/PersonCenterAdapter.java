package com.peltelin.driver.home.main.personcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The person center list: the driver's header (name, edit entry) on top, then one row per tool.
 * A click on the header or a tool hands the page url to the click listener.
 */
public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.ItemHolder> {

    /** Told the url of the page the driver picked. */
    public interface OnItemClickListener {
        void onItemClick(String url);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TOOL = 1;

    private DInfoNewInfo.DriverInfo driverInfo;
    private final List<DInfoNewInfo.ToolItem> tools = new ArrayList<>();
    private OnItemClickListener clickListener;

    /** Shows the driver's data; null data empties the list. */
    public void setData(DInfoNewInfo.DriverData data) {
        driverInfo = data == null ? null : data.mDriverInfo;
        tools.clear();
        if (data != null && data.mTools != null) {
            for (DInfoNewInfo.ToolItem tool : data.mTools) {
                if (tool != null) {
                    tools.add(tool);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return driverInfo != null && position == 0 ? TYPE_HEADER : TYPE_TOOL;
    }

    @Override
    public int getItemCount() {
        return (driverInfo != null ? 1 : 0) + tools.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.person_center_item_header : R.layout.person_center_item_tool;
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final String url;
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.title.setText(driverInfo.mName);
            url = driverInfo.mModifyDriverInfoUrl;
        } else {
            DInfoNewInfo.ToolItem tool = tools.get(position - (driverInfo != null ? 1 : 0));
            holder.title.setText(tool.mToolName);
            url = tool.mToolUrl;
        }
        holder.itemView.setOnClickListener(new ItemClick(this, url));
    }

    void onItemClick(String url) {
        if (clickListener != null) {
            clickListener.onItemClick(url);
        }
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.person_center_item_title);
        }
    }

    private static final class ItemClick implements View.OnClickListener {
        private final PersonCenterAdapter adapter;
        private final String url;

        ItemClick(PersonCenterAdapter adapter, String url) {
            this.adapter = adapter;
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            adapter.onItemClick(url);
        }
    }
}
