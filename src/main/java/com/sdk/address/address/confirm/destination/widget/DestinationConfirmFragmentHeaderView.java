package com.sdk.address.address.confirm.destination.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;

import wc0.PoiSelectHeaderListener;

/** The head of the destination confirm list: back, cancel, the operation text and the end point row. */
public class DestinationConfirmFragmentHeaderView extends LinearLayout {

    /** The end point row was tapped: the page goes to address search. */
    public interface OnEndOnlyHeaderViewListener {
        void onEndOnlyClick();
    }

    private final DestinationConfirmCityAndAddressItem endItem;
    private final TextView operationView;
    private PoiSelectParam poiSelectParam;
    private OnEndOnlyHeaderViewListener endOnlyListener;

    public DestinationConfirmFragmentHeaderView(Context context) {
        this(context, null);
    }

    public DestinationConfirmFragmentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.destination_confirm_header_view, this);
        endItem = findViewById(R.id.destination_end_item);
        operationView = findViewById(R.id.destination_operation_text);
        endItem.getSearchAddressEditTextErasable().setOnClickListener(v -> {
            if (endOnlyListener != null) {
                endOnlyListener.onEndOnlyClick();
            }
        });
    }

    /** Binds the param: the end row takes its end point or the current city; the operation text shows when given. */
    public void setup(PoiSelectParam param, String firstEnterOperation) {
        this.poiSelectParam = param;
        endItem.bind(param, null);
        if (param.endPoiAddressPair != null) {
            endItem.setPoiSelectPointPairValue(param.endPoiAddressPair);
        }
        if (endItem.getCurrentRpcCity() == null && param.currentAddress != null) {
            endItem.setCity(param.currentAddress.getCity());
        }
        operationView.setText(firstEnterOperation);
        operationView.setVisibility(TextUtils.isEmpty(firstEnterOperation) ? GONE : VISIBLE);
    }

    public void setOnEndOnlyHeaderViewListener(OnEndOnlyHeaderViewListener listener) {
        this.endOnlyListener = listener;
    }

    public void setPoiSelectHeaderViewListener(PoiSelectHeaderListener listener) {
        endItem.setHeaderListener(listener);
    }

    public DestinationConfirmCityAndAddressItem getEndPoiSearchItem() {
        return endItem;
    }

    public DestinationConfirmCityAndAddressItem getCurrentFocusCityAddressItem() {
        return endItem;
    }

    public void setCitySelected(RpcCity city) {
        endItem.setCity(city);
        if (poiSelectParam != null && city != null) {
            poiSelectParam.city_id = city.cityId;
            poiSelectParam.city_name = city.name;
        }
    }

    /** Redraws the end row after a change of city. */
    public void updateHeader() {
        endItem.setCity(endItem.getCurrentRpcCity());
        endItem.refreshAddressView();
    }
}
