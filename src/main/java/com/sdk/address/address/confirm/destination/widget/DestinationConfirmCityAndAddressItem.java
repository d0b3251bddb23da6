package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.util.AddressUtil;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.PoiSelectPointPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;

import wc0.PoiSelectHeaderListener;

/**
 * The end point row of the destination confirm header: its city and the address field. Typed text
 * searches through the header listener while the text watcher is on.
 */
public class DestinationConfirmCityAndAddressItem extends LinearLayout {

    private final TextView cityView;
    private final EditText addressEdit;
    private PoiSelectParam poiSelectParam;
    private PoiSelectHeaderListener headerListener;
    private PoiSelectPointPair pointPair;
    private RpcCity currentCity;
    private boolean textWatcherOn = true;
    private boolean suppress;
    private int addressType = 2;

    public DestinationConfirmCityAndAddressItem(Context context) {
        this(context, null);
    }

    public DestinationConfirmCityAndAddressItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.destination_confirm_city_address_item, this);
        cityView = findViewById(R.id.destination_confirm_city);
        addressEdit = findViewById(R.id.destination_confirm_address_edit);
        cityView.setOnClickListener(v -> {
            if (headerListener != null) {
                headerListener.onSearchCancel();
            }
        });
        addressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (headerListener == null) {
                return;
            }
            if (hasFocus) {
                headerListener.onSearchStart();
            }
            headerListener.onSearchFocusChanged(hasFocus, addressEdit);
        });
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (suppress || !textWatcherOn || headerListener == null) {
                    return;
                }
                String text = s == null ? "" : s.toString();
                headerListener.onSearchTextChanged(addressType, text);
                headerListener.onSearch(addressType, poiSelectParam, text);
            }
        });
    }

    void bind(PoiSelectParam param, PoiSelectHeaderListener listener) {
        this.poiSelectParam = param;
        this.headerListener = listener;
        if (param != null) {
            addressType = param.addressType;
        }
    }

    void setHeaderListener(PoiSelectHeaderListener listener) {
        this.headerListener = listener;
    }

    public void setCity(RpcCity city) {
        currentCity = city;
        cityView.setText(city == null ? "" : AddressUtil.getCityDisplayName(getContext(), city.name));
    }

    public RpcCity getCurrentRpcCity() {
        return currentCity;
    }

    public EditText getSearchAddressEditTextErasable() {
        return addressEdit;
    }

    /** Shows text in the field without searching. */
    public void setAddressViewEditText(String text) {
        setTextQuietly(text);
    }

    /** Puts the cursor after the text. */
    public void refreshAddressView() {
        addressEdit.setSelection(addressEdit.getText().length());
    }

    /** Empties the field without searching. */
    public void resetAddressEdit() {
        setTextQuietly("");
        addressEdit.clearFocus();
    }

    public void setAddressEditViewEnableEdit(boolean enable) {
        addressEdit.setEnabled(enable);
        addressEdit.setFocusable(enable);
        addressEdit.setFocusableInTouchMode(enable);
    }

    /** Whether typed text searches. */
    public void setSearchAddressTextWatcher(boolean on) {
        textWatcherOn = on;
    }

    /** Puts the focus into the address field. */
    public void showSearchItem() {
        addressEdit.requestFocus();
    }

    public void setPoiSelectPointPairValue(PoiSelectPointPair pair) {
        pointPair = pair;
        if (pair != null) {
            if (pair.rpcCity != null) {
                setCity(pair.rpcCity);
            }
            if (pair.rpcPoi != null && pair.rpcPoi.base_info != null) {
                setTextQuietly(pair.rpcPoi.base_info.displayname);
            }
        }
    }

    public void setPoiPairAndText(PoiSelectPointPair pair, String text) {
        setPoiSelectPointPairValue(pair);
        setTextQuietly(text);
    }

    public PoiSelectPointPair getPoiSelectPointPair() {
        return pointPair;
    }

    /** Drops the chosen address (a new city makes it stale) and empties the field. */
    public void resetAddress(RpcPoi poi, int sourceType) {
        if (pointPair != null) {
            pointPair.rpcPoi = poi;
            pointPair.sourceType = sourceType;
        }
        setTextQuietly(poi != null && poi.base_info != null ? poi.base_info.displayname : "");
    }

    private void setTextQuietly(String text) {
        suppress = true;
        try {
            addressEdit.setText(TextUtils.isEmpty(text) ? "" : text);
        } finally {
            suppress = false;
        }
    }
}
