package com.peltelin.driver.msg.msgbox.view.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.view.list.data.MsgListCache;
import com.peltelin.driver.msg.msgbox.view.list.data.MsgListLoader;
import com.peltelin.driver.msg.msgbox.view.widgets.Speaker;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/** The messages of one message box tab: from the box cache, else loaded from the backend. */
public class MsgListFragment extends Fragment {
    private static final String ARG_TAB_ID = "tab_id";

    private int tabId;
    private ListView listView;
    private RefreshLayout refreshLayout;
    private TextView emptyView;
    private final MsgAdapter adapter = new MsgAdapter();
    private boolean loading;

    public static MsgListFragment newInstance(int tabId) {
        MsgListFragment f = new MsgListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_ID, tabId);
        f.setArguments(args);
        return f;
    }

    public int getTabId() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getInt(ARG_TAB_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabId = getTabId();
        View root = inflater.inflate(R.layout.msg_list_fragment, container, false);
        listView = root.findViewById(R.id.msg_list_view);
        emptyView = root.findViewById(R.id.msg_list_empty);
        listView.setAdapter(adapter);
        refreshLayout = root.findViewById(R.id.msg_list_refresh);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refresh();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onShown();
    }

    /** Shows the cached list, or loads it when this tab was never loaded. */
    public void onShown() {
        if (listView == null) {
            return;
        }
        List<HomeMsg> cached = MsgListCache.getInstance().get(tabId);
        if (cached != null) {
            show(cached);
        } else {
            refresh();
        }
    }

    /** Reloads this tab's messages from the backend. */
    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        MsgListLoader.loadTab(tabId, new MsgListLoader.TabCallback() {
            @Override
            public void onTabLoaded(int id, List<HomeMsg> msgs) {
                loading = false;
                if (listView == null) {
                    return;
                }
                refreshLayout.refreshComplete();
                if (msgs != null) {
                    show(msgs);
                } else if (adapter.getCount() == 0) {
                    show(new ArrayList<HomeMsg>());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        listView = null;
        emptyView = null;
        refreshLayout = null;
        super.onDestroyView();
    }

    private void show(List<HomeMsg> msgs) {
        adapter.setMsgs(msgs);
        boolean empty = msgs.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private static class MsgAdapter extends BaseAdapter {
        private final List<HomeMsg> msgs = new ArrayList<>();

        void setMsgs(List<HomeMsg> list) {
            msgs.clear();
            msgs.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return msgs.size();
        }

        @Override
        public HomeMsg getItem(int position) {
            return msgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list_item, parent, false);
            HomeMsg msg = msgs.get(position);
            ((TextView) item.findViewById(R.id.msg_item_title)).setText(msg.mTitle);
            ((TextView) item.findViewById(R.id.msg_item_text)).setText(msg.mText);
            bindSpeaker((Speaker) item.findViewById(R.id.msg_item_speaker), msg.mAudioUrl);
            return item;
        }

        /** Messages with audio get a speaker that plays it through MsgAudioPlayer. */
        private static void bindSpeaker(final Speaker speaker, final String audioUrl) {
            if (speaker.isPlaying()) {
                speaker.stop();
            }
            if (audioUrl == null || audioUrl.isEmpty()) {
                speaker.setVisibility(View.GONE);
                speaker.setSpeaker(null);
                return;
            }
            speaker.setVisibility(View.VISIBLE);
            speaker.setSpeaker(new Speaker.PlayListener() {
                @Override
                public void start() {
                    MsgAudioPlayer.getInstance().play(audioUrl, new Runnable() {
                        @Override
                        public void run() {
                            if (speaker.isPlaying()) {
                                speaker.stop();
                            }
                        }
                    });
                }

                @Override
                public void stop() {
                    MsgAudioPlayer.getInstance().stop();
                }
            });
        }
    }
}
