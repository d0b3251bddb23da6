package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

import java.util.List;

/**
 * The third-party sign-in entrances of a login page's grid: one cell a platform (its name); a tap
 * tells the page which one.
 */
public class ThirdPartyEntranceAdapter extends BaseAdapter {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final ItemClickListener listener;
    private final List<AbsThirdPartyLoginBase> logins;

    public ThirdPartyEntranceAdapter(Context context, ItemClickListener listener, List<AbsThirdPartyLoginBase> logins) {
        this.context = context;
        this.listener = listener;
        this.logins = logins;
    }

    @Override
    public int getCount() {
        return logins == null ? 0 : logins.size();
    }

    @Override
    public AbsThirdPartyLoginBase getItem(int position) {
        return logins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setText(getItem(position).getName());
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return cell;
    }
}
