package com.sdk.address.address.bottom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.R;
import com.sdk.address.address.bottom.type.PoiSelectType;
import com.sdk.address.address.confirm.destination.card.PoiAddress;
import com.sdk.address.address.confirm.search.card.SearchItemViewHolder;
import com.sdk.address.util.CommonAddressConverter;
import com.sdk.address.widget.empty.EmptyView;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;

/**
 * The address list at the bottom of a POI page: the head (tips, home/company), the addresses the
 * presenter loaded (the recommendations, or the matches of the typed query), or the empty view.
 */
public class BottomAddressRvContainer extends LinearLayout {

    public BottomAddressContentView contentView;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private final ArrayList<PoiAddress> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    private PoiSelectType poiSelectType = PoiSelectType.DESTINATION;
    private int hostKey;
    private PoiSelectParam poiSelectParam;
    private Activity activity;
    private FragmentManager fragmentManager;
    private AddressPresenter addressPresenter;
    private AddressSelectedListener addressSelectedListener;
    private String query = "";
    private boolean hasTips;
    private String tips;

    public BottomAddressRvContainer(Context context) {
        this(context, null);
    }

    public BottomAddressRvContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_bottom_rv_container, this);
        contentView = findViewById(R.id.bottom_address_content_view);
        emptyView = findViewById(R.id.bottom_address_empty_view);
        recyclerView = findViewById(R.id.bottom_address_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setPoiSelectType(PoiSelectType type) {
        this.poiSelectType = type;
    }

    public PoiSelectType getPoiSelectType() {
        return poiSelectType;
    }

    /** Binds the page: its key, its param, the recommendation it already has. */
    public void initView(int hostKey, PoiSelectParam param, RpcRecSug recSug, Activity activity, FragmentManager fragmentManager) {
        this.hostKey = hostKey;
        this.poiSelectParam = param;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        contentView.setHostActivity(activity);
        if (recSug != null && recSug.result != null) {
            setRecSug(true, recSug);
            setPoiList(recSug.result);
        }
    }

    public void setAddressPresenter(AddressPresenter presenter) {
        this.addressPresenter = presenter;
    }

    public void setAddressSelectedListener(AddressSelectedListener listener) {
        this.addressSelectedListener = listener;
    }

    public void setOnEmptyAddressListener(EmptyView.EmptyViewListener listener) {
        emptyView.setListener(listener);
    }

    /** A new query: the first argument is the header state (or the product id). */
    public void search(int state, PoiSelectParam param, String text) {
        if (param != null) {
            poiSelectParam = param;
        }
        query = text == null ? "" : text.trim();
        refreshList();
    }

    /** Loads the list again for the current query. */
    public void refreshList() {
        if (addressPresenter == null || poiSelectParam == null) {
            return;
        }
        if (TextUtils.isEmpty(query)) {
            addressPresenter.loadRecommend(poiSelectParam);
        } else {
            addressPresenter.search(poiSelectParam, query);
        }
    }

    public void reload() {
        refreshList();
    }

    public String getQuery() {
        return query;
    }

    public void setPoiList(ArrayList<RpcPoi> poiList) {
        items.clear();
        if (poiList != null) {
            for (RpcPoi poi : poiList) {
                if (poi != null && poi.base_info != null) {
                    items.add(new PoiAddress(poi, false));
                }
            }
        }
        adapter.notifyDataSetChanged();
        boolean empty = items.isEmpty();
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        recyclerView.setVisibility(empty ? GONE : VISIBLE);
        if (empty) {
            emptyView.setMessage(getResources().getString(TextUtils.isEmpty(query)
                    ? R.string.poi_one_address_no_recommend : R.string.poi_one_address_search_no_result));
            emptyView.onDataLoaded(poiList);
        }
    }

    public int getPoiCount() {
        return items.size();
    }

    public RpcPoi getPoi(int position) {
        return items.get(position).poi;
    }

    public void showSearchResult(boolean success, String searchCity) {
        if (!success) {
            setError(searchCity);
        }
    }

    public void setError(String city) {
        items.clear();
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(GONE);
        emptyView.setVisibility(VISIBLE);
        emptyView.setMessage(TextUtils.isEmpty(city)
                ? getResources().getString(R.string.poi_one_address_error_net)
                : getResources().getString(R.string.poi_one_address_error_city, city));
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTips(boolean hasTips, String tips) {
        this.hasTips = hasTips;
        this.tips = tips;
        contentView.setTipsLayoutViewShow(hasTips);
    }

    public void addCommonPoi(RpcCommonPoi poi) {
        if (poi == null) {
            return;
        }
        if (poi.type == 4) {
            contentView.getCommonAddressView().setCompany(poi);
        } else {
            contentView.getCommonAddressView().setHome(poi);
        }
        contentView.setCommonAddressViewShow(true);
    }

    public void removeCommonPoi(RpcCommonPoi poi) {
        if (poi == null) {
            return;
        }
        if (poi.type == 4) {
            contentView.getCommonAddressView().setCompany(null);
        } else {
            contentView.getCommonAddressView().setHome(null);
        }
    }

    /** The user's home and company that came with a recommendation. */
    public void setRecSug(boolean isShow, RpcRecSug recSug) {
        if (!isShow || recSug == null) {
            return;
        }
        if (recSug.home_poi != null) {
            RpcCommonPoi home = CommonAddressConverter.toCommonPoi(recSug.home_poi);
            if (home != null) {
                home.type = 3;
                addCommonPoi(home);
            }
        }
        if (recSug.company_poi != null) {
            RpcCommonPoi company = CommonAddressConverter.toCommonPoi(recSug.company_poi);
            if (company != null) {
                company.type = 4;
                addCommonPoi(company);
            }
        }
    }

    /** What the "add a new place" report gets as its entrance: the page and the typed query. */
    public String getEmptyViewReportNewEntranceParam() {
        return poiSelectType.name().toLowerCase() + (TextUtils.isEmpty(query) ? "" : ":" + query);
    }

    private void onItemClicked(int position) {
        for (int i = 0; i < items.size(); i++) {
            boolean selected = i == position;
            if (items.get(i).selected != selected) {
                items.get(i).selected = selected;
                adapter.notifyItemChanged(i);
            }
        }
        if (addressSelectedListener != null) {
            addressSelectedListener.onAddressSelected(items.get(position).poi, position);
        }
    }

    private final class Adapter extends RecyclerView.Adapter<SearchItemViewHolder> {
        @NonNull
        @Override
        public SearchItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchItemViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull SearchItemViewHolder holder, int position) {
            holder.setItem(items.get(position));
            holder.setOnItemClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClicked(pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
