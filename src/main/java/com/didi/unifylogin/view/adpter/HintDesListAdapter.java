package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;

import java.util.ArrayList;
import java.util.List;

/** Rows of a prompt page: each content's title and description. */
public class HintDesListAdapter extends BaseAdapter {

    private final Context context;
    private final List<PromptContent> contents;

    public HintDesListAdapter(Context context, List<PromptContent> contents) {
        this.context = context;
        this.contents = contents != null ? contents : new ArrayList<PromptContent>();
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public PromptContent getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.login_unify_item_hint_des, parent, false);
        PromptContent content = contents.get(position);
        ((TextView) row.findViewById(R.id.tv_item_title)).setText(content.getTitle());
        ((TextView) row.findViewById(R.id.tv_item_des)).setText(content.getDescription());
        return row;
    }
}
