package com.sdk.address.address.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/** The rows of an address list: name and address of each POI; a tap goes to the listener. */
public class AddressListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    public interface AdapterListener {
        void onItemClick(int position, RpcPoi poi);
    }

    private final Context context;
    private final ArrayList<RpcPoi> pois = new ArrayList<>();
    private AdapterListener adapterListener;
    private boolean showCommonAddress;
    private RpcRecSug.SugInfo userAddress;

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterListener(AdapterListener listener) {
        this.adapterListener = listener;
    }

    public void setData(boolean showCommonAddress, ArrayList<RpcPoi> pois, RpcRecSug.SugInfo userAddress) {
        this.showCommonAddress = showCommonAddress;
        this.userAddress = userAddress;
        this.pois.clear();
        if (pois != null) {
            for (RpcPoi poi : pois) {
                if (poi != null && poi.base_info != null) {
                    this.pois.add(poi);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public RpcPoi getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.poi_one_address_list_item, parent, false);
        final RpcPoi poi = pois.get(position);
        ((TextView) view.findViewById(R.id.poi_one_address_item_name)).setText(poi.base_info.displayname);
        ((TextView) view.findViewById(R.id.poi_one_address_item_address)).setText(poi.base_info.address);
        view.setOnClickListener(v -> {
            if (adapterListener != null) {
                adapterListener.onItemClick(position, poi);
            }
        });
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
