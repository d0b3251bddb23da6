// Stand-in for the picker SDK's FreePicker: outside SDK; a bottom dialog with a top view, columns of items and a bottom view.
package com.didi.sdk.view.picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker dialog: the top view, one column a data inject (in the "time_picker" container) and the
 * bottom view. confirm() hands the selected item and index of every column to onSelectConfirm.
 */
public abstract class FreePicker<T extends PickerString> extends DialogFragment {

    protected View rootView;
    private View topView;
    private View bottomView;
    private PickerConfig pickerConfig = new PickerConfig();
    private IPickerDataInject<T>[] dataInjects;
    private final List<PickerColumn<T>> pickerViews = new ArrayList<>();

    public void setTopView(View view) {
        topView = view;
    }

    public void setBottomView(View view) {
        bottomView = view;
    }

    public void setPickerConfig(PickerConfig config) {
        pickerConfig = config;
    }

    public void setDataInjects(IPickerDataInject<T>[] injects) {
        dataInjects = injects;
        if (rootView != null) {
            fillColumns();
        }
    }

    @Nullable
    public List<PickerColumn<T>> getPickerViews() {
        return pickerViews;
    }

    public int[] getSelectedIndexes() {
        int[] indexes = new int[Math.max(pickerViews.size(), 1)];
        for (int i = 0; i < pickerViews.size(); i++) {
            indexes[i] = pickerViews.get(i).getSelection();
        }
        return indexes;
    }

    /** Hands the selection of every column to onSelectConfirm. */
    public void confirm() {
        List<T> data = new ArrayList<>();
        int[] indexes = new int[pickerViews.size()];
        for (int i = 0; i < pickerViews.size(); i++) {
            data.add(pickerViews.get(i).getSelectedItem());
            indexes[i] = pickerViews.get(i).getSelection();
        }
        onSelectConfirm(data, indexes);
    }

    protected abstract void onSelectConfirm(List<T> columnData, int[] columnIndex);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (pickerConfig.backgroundRes != 0) {
            root.setBackgroundResource(pickerConfig.backgroundRes);
        }
        if (topView != null) {
            detach(topView);
            root.addView(topView);
        }
        FrameLayout columns = new FrameLayout(inflater.getContext());
        columns.setId(getResources().getIdentifier("time_picker", "id", inflater.getContext().getPackageName()));
        columns.setPadding(0, pickerConfig.topOffset, 0, pickerConfig.bottomOffset);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (bottomView != null) {
            detach(bottomView);
            root.addView(bottomView);
        }
        rootView = root;
        onSetupView();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** Builds the columns; subclasses may size the "time_picker" container first. */
    protected void onSetupView() {
        fillColumns();
    }

    private void fillColumns() {
        ViewGroup container = rootView.findViewById(getResources().getIdentifier("time_picker", "id", rootView.getContext().getPackageName()));
        LinearLayout row = new LinearLayout(rootView.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        List<PickerColumn<T>> old = new ArrayList<>(pickerViews);
        pickerViews.clear();
        if (dataInjects != null) {
            for (int i = 0; i < dataInjects.length; i++) {
                PickerColumn<T> column = new PickerColumn<>(rootView.getContext());
                List<T> before = i < old.size() ? old.get(i).getItems() : new ArrayList<>();
                column.setItems(dataInjects[i].getData(before));
                pickerViews.add(column);
                row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        if (container != null) {
            container.removeAllViews();
            container.addView(row);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
