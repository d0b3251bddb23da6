/*
 * Builds and manages a vertical list of city-and-address input rows inside an inflated header
 * layout. setAddressParam passes the param's pair list to generateAddressItems. That method adds
 * one row per pair, appends an editable type-2 row when none exists, offsets the container
 * background and focuses the first row without a POI. addAddressItem wires each row to the two
 * shared listener objects and to per-row focus listeners, and rows added later with focus go just
 * before the last row. The query methods read the container's children back in order, so child
 * order is the order they rely on.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.waypoint.PoiSelectHeaderViewListener;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;

public class WayPointHeaderView extends ConstraintLayout {

    private static final String TAG = "WayPointHeaderView";

    /**
     * Holds only WayPointCityAndAddressContainer rows, since every loop here casts each child to
     * that type.
     */
    ViewGroup addressContainer = null;
    AddressParam addressParam = null;
    /**
     * The row whose neighbours hasAdjacentSamePoi compares against; it stays null until something
     * assigns it.
     */
    WayPointCityAndAddressContainer currentFocusCityAddressItem = null;
    public ImageView addButton = null;

    PoiSelectHeaderViewListener poiSelectListener = null;

    private LayerDrawable backgroundDrawable = null;
    /**
     * Field initializers run after super(), so getContext() is already usable here; this 48dp
     * value is the left inset of the background layer.
     */
    private int leftInset = AddressUtil.dip2px(getContext(), 48);

    public WayPointHeaderView(Context context) {
        super(context);
        initView();
    }

    public WayPointHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WayPointHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_city_address_header, this);
        addressContainer = findViewById(R.id.way_point_address_container);
        // The layout must give the container a LayerDrawable background or this cast throws
        // ClassCastException; setBackGroundView later moves layer 0 of it.
        backgroundDrawable = (LayerDrawable) addressContainer.getBackground();
        addButton = findViewById(R.id.way_point_add_button);
        addButton.setOnClickListener(new AddButtonClickListener(this));
    }

    /**
     * Both listeners are shared by every row, and as field initializers they are set before any
     * constructor body runs, so they exist before addAddressItem attaches them.
     */
    private WayPointCityAndAddressContainer.ChangeModeListener changeModeListener = new HeaderChangeModeListener(this);

    private WayPointCityAndAddressContainer.CityAndAddressItemListener cityAndAddressListener = new HeaderCityAndAddressItemListener(this);

    final void updateHintViews() {

        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer item = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            // Only rows whose pair has addressType 5 get their hint refreshed, and other rows are
            // left as they are.
            if (item.dataPair.addressType == 5) {
                item.updateHint();
            }
        }
    }

    public void setAddressParam(AddressParam param) {
        addressParam = param;
        generateAddressItems(param.wayPointDataPairList);
    }

    private void generateAddressItems(ArrayList<WayPointDataPair> pairList) {
        PoiLog.log(
                TAG,
                "generateAddressItem =="
                        + ((CollectionUtil.isEmpty(pairList)) ? "PairList is empty" : AddressUtil
                        .wayPointListToString(pairList)));
        // A null or empty list adds no rows and leaves both the background and the focus
        // untouched.
        if (!CollectionUtil.isEmpty(pairList)) {
            boolean existWaypoint = false;
            int canEditNum = 0;
            for (int i = 0; i < pairList.size(); i++) {
                addAddressItem(pairList.get(i), false);
                if (pairList.get(i).addressType == 2) {
                    existWaypoint = true;
                }
                // Counts rows whose isEnableEdit is false, and that count sets the background
                // offset below.
                if (!pairList.get(i).isEnableEdit) {
                    canEditNum++;
                }
            }
            // When no pair has addressType 2, an editable type-2 row is appended at the end with
            // the first row's city; child 0 exists because the list was non-empty.
            if (existWaypoint == false) {
                WayPointDataPair newWayPointPair = new WayPointDataPair();
                newWayPointPair.addressType = 2;
                WayPointCityAndAddressContainer firstContainer = (WayPointCityAndAddressContainer) addressContainer
                        .getChildAt(0);
                newWayPointPair.rpcCity = firstContainer.dataPair.rpcCity;
                newWayPointPair.isEnableEdit = true;
                addAddressItem(newWayPointPair, false);
            }
            setBackGroundView(canEditNum);
            focusFirstEmptyChild();
        }
    }

    private void setBackGroundView(int canEditChildNum) {
        // push the background layer down by one item height per non-editable item
        int otherBottom = AddressUtil.dip2px(getContext(), 40) * (canEditChildNum);
        // Example: two non-editable rows give a top inset of 80dp and a left inset of 48dp, both
        // in pixels, while right and bottom stay 0.
        backgroundDrawable.setLayerInset(0, leftInset, otherBottom, 0, 0);
    }

    public void addAddressItem(WayPointDataPair dataPair, boolean requestFocus) {

        // A focused add copies the city of row 0, so the container must already have at least one
        // child.
        if (requestFocus) {

            WayPointCityAndAddressContainer firstAddressItem = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(0);
            dataPair.rpcCity = firstAddressItem.dataPair.rpcCity;
        }
        WayPointCityAndAddressContainer item = new WayPointCityAndAddressContainer(getContext(), dataPair,
                addressParam);
        item.setCityandAddressItemListener(cityAndAddressListener);
        item.setChangeModeListener(changeModeListener);
        item.getSearchCityEditTextErasable().setOnFocusChangeListener(
                new CityFocusChangeListener(this, item));
        item.getSearchAddressEditTextErasable().setOnFocusChangeListener(
                new AddressFocusChangeListener(this, item, dataPair));
        if (requestFocus) {
            // Inserts before the current last child so that the last row stays last; with rows A,
            // B, C the new row lands between B and C.
            addressContainer.addView(item, addressContainer.getChildCount() - 1);

            // Focus moves to the first row without a POI, which may be an earlier row rather than
            // the one just added.
            focusFirstEmptyChild();

            if (poiSelectListener != null) {
                poiSelectListener.onAddWayPoint();
            }
        } else {
            addressContainer.addView(item);
        }

        // Runs on both paths, after the row is attached.
        item.updateHint();
    }

    public ArrayList<WayPointDataPair> getWaytPointPairList() {
        ArrayList<WayPointDataPair> pointPairList = new ArrayList<>();
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer cityAndAddressContainer = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            // Rows with no POI or invalid base info are skipped, so the result keeps container
            // order but can be shorter than getAddressItemCount.
            if (cityAndAddressContainer.dataPair.rpcPoi != null
                    && cityAndAddressContainer.dataPair.rpcPoi.isBaseInfoValid()) {
                pointPairList.add(cityAndAddressContainer.dataPair);
            }
        }
        return pointPairList;
    }

    public int getFirstEmptyChildIndex() {
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer item = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            // Only a null rpcPoi counts as empty; a row holding a POI without valid base info does
            // not.
            if (item.dataPair.rpcPoi == null) {
                return i;
            }
        }
        return -1;
    }

    public boolean isFull() {
        // Also true when the container has no rows.
        return getFirstEmptyChildIndex() == -1;
    }

    public void focusFirstEmptyChild() {

        int index = getFirstEmptyChildIndex();
        if (index != -1) {
            WayPointCityAndAddressContainer item = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(index);
            item.requestSearchAddressFocus();
        }
    }


    public void setPoiSelectHeaderViewListener(PoiSelectHeaderViewListener poiSelectHeaderViewListener) {
        this.poiSelectListener = poiSelectHeaderViewListener;
    }

    public WayPointCityAndAddressContainer getCurrentFocusCityAddressItem() {
        return currentFocusCityAddressItem;
    }

    public boolean hasAdjacentSamePoi(RpcPoi poi) {
        // indexOfChild gives -1 when the focused row is null or not in the container; then only
        // child 0, if any, is checked as the lower neighbour.
        int selfIndex = addressContainer.indexOfChild(currentFocusCityAddressItem);
        RpcPoi upPoi = null;
        if (selfIndex > 0) {
            upPoi = ((WayPointCityAndAddressContainer) addressContainer.getChildAt(selfIndex - 1)).dataPair.rpcPoi;
        }
        RpcPoi downPoi = null;
        // The last row has no lower neighbour and row 0 has no upper one; a missing side stays
        // null and never matches.
        if (selfIndex < getAddressItemCount() - 1) {
            downPoi = ((WayPointCityAndAddressContainer) addressContainer.getChildAt(selfIndex + 1)).dataPair.rpcPoi;
        }
        return isSamePoi(poi, upPoi) || isSamePoi(poi, downPoi);
    }

    private boolean isSamePoi(RpcPoi poi, RpcPoi poi2) {
        // A match needs both POIs valid and a non-empty poi_id that is equal ignoring case, so two
        // POIs without ids never match.
        return poi != null && poi.isBaseInfoValid() && poi2 != null && poi2.isBaseInfoValid()
                && !TextUtils.isEmpty(poi.base_info.poi_id) && poi.base_info.poi_id.equalsIgnoreCase(poi2.base_info.poi_id);
    }

    public int getAddressItemCount() {
        return addressContainer.getChildCount();
    }

    public boolean hasWayPoint() {
        return getWayPointCount() > 0;
    }

    public int getWayPointCount() {
        int count = 0;
        for (int i = 0; i < addressContainer.getChildCount(); i++) {
            WayPointCityAndAddressContainer item = (WayPointCityAndAddressContainer) addressContainer
                    .getChildAt(i);
            // Counts only addressType 5 rows, so the type-2 row appended by generateAddressItems
            // does not make hasWayPoint true.
            if (item.dataPair.addressType == 5) {
                count++;
            }
        }
        return count;
    }

}
