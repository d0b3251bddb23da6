package com.sdk.address.city.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list of the address pages: the caller's cities (the current one first), narrowed by
 * the typed text; a tapped city goes to the listener.
 */
public class CityFragment extends Fragment {

    public interface CitySelectedListener {
        void onCitySelected(RpcCity city);
    }

    private int productId;
    private int accessKeyId;
    private boolean firstClassCity;
    private boolean gatherHotCity;
    private boolean showCityIndexControlView = true;
    private RpcCity city;
    private final ArrayList<RpcCity> cities = new ArrayList<>();
    private final ArrayList<RpcCity> shown = new ArrayList<>();
    private String filter = "";
    private CitySelectedListener citySelectedListener;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setFirstClassCity(boolean firstClassCity) {
        this.firstClassCity = firstClassCity;
    }

    public void setGatherHotCity(boolean gatherHotCity) {
        this.gatherHotCity = gatherHotCity;
    }

    public void setAccessKeyId(int accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setShowCityIndexControlView(boolean show) {
        this.showCityIndexControlView = show;
    }

    public void setCitySelectedListener(CitySelectedListener listener) {
        this.citySelectedListener = listener;
    }

    public void setCity(RpcCity city) {
        this.city = city;
        refresh();
    }

    /** The cities to offer; null offers only the current city. */
    public void setCities(List<RpcCity> cities) {
        this.cities.clear();
        if (cities != null) {
            this.cities.addAll(cities);
        }
        refresh();
    }

    /** Narrows the list to the cities whose name holds the text. */
    public void filterView(int state, String text) {
        filter = text == null ? "" : text.trim();
        refresh();
    }

    public List<RpcCity> getShownCities() {
        return new ArrayList<>(shown);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (citySelectedListener != null && position < shown.size()) {
                citySelectedListener.onCitySelected(shown.get(position));
            }
        });
        refresh();
        return listView;
    }

    private void refresh() {
        shown.clear();
        if (city != null && city.name != null && !contains(cities, city)) {
            addIfMatches(city);
        }
        for (RpcCity c : cities) {
            addIfMatches(c);
        }
        if (adapter != null) {
            adapter.clear();
            for (RpcCity c : shown) {
                adapter.add(c.name);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void addIfMatches(RpcCity c) {
        if (c != null && c.name != null && (TextUtils.isEmpty(filter) || c.name.contains(filter))) {
            shown.add(c);
        }
    }

    private static boolean contains(List<RpcCity> list, RpcCity city) {
        for (RpcCity c : list) {
            if (c != null && c.cityId == city.cityId) {
                return true;
            }
        }
        return false;
    }
}
