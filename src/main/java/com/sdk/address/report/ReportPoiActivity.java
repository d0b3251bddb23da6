package com.sdk.address.report;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.didi.sdk.keyreport.ReportEntry;
import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Report of a wrong place: lists the places the selector showed ("rpc_poi_list"); the one the user
 * taps is reported as wrong through {@link PoiSelectReporter} and the page closes.
 */
public class ReportPoiActivity extends Activity {

    private final List<RpcPoi> pois = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.poi_report_wrong_title);
        // The sender's key ends with a space (ReportPoiButtonView).
        PoiSelectParam<?, ?> param = (PoiSelectParam<?, ?>) getIntent().getSerializableExtra("poi_select_param ");
        ArrayList<RpcPoi> list = (ArrayList<RpcPoi>) getIntent().getSerializableExtra("rpc_poi_list");
        String fromPage = getIntent().getStringExtra("from_page");
        List<String> names = new ArrayList<>();
        if (list != null) {
            for (RpcPoi poi : list) {
                if (poi != null && poi.base_info != null) {
                    pois.add(poi);
                    names.add(poi.base_info.displayname);
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setId(R.id.report_poi_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("entrance_type", fromPage);
            if (param != null && param.getUserInfoCallback != null) {
                extra.put("userid", param.getUserInfoCallback.getUid());
            }
            PoiSelectReporter.reportPoiSelect(this, param, ReportEntry.DetailPageType.TYPE_POI_ERROR,
                    pois.get(position).base_info, extra);
            Toast.makeText(this, R.string.poi_report_wrong_sent, Toast.LENGTH_SHORT).show();
            finish();
        });
        setContentView(listView);
    }
}
