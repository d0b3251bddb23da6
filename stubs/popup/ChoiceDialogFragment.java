// Stand-in for the maker's popup library's choice dialog: the library is not served; a list dialog on androidx.
package popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/** A dialog with a list of choices and one button. */
public class ChoiceDialogFragment extends DialogFragment {

    public static class Item {
        public String text;
    }

    /** Rows of the choices; getGravity places a row's text. */
    public static class Adapter extends BaseAdapter {
        private final Context context;
        private final List<Item> items;

        public Adapter(Context context, List<Item> items) {
            this.context = context;
            this.items = items;
        }

        public int getGravity() {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setGravity(getGravity());
            view.setText(items.get(position).text);
            return view;
        }
    }

    private Adapter adapter;
    private View.OnClickListener buttonClickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ListView list = new ListView(requireContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
            dismissAllowingStateLoss();
        });
        return new AlertDialog.Builder(requireContext())
                .setView(list)
                .setPositiveButton(android.R.string.cancel, (d, which) -> {
                    if (buttonClickListener != null) {
                        buttonClickListener.onClick(list);
                    }
                })
                .create();
    }
}
