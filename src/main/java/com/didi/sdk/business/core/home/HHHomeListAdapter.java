package com.didi.sdk.business.core.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.home.api.HomeItemViewType;
import com.didi.sdk.business.core.home.component.viewholder.banner.HomeHorseRaceLampViewHolder;
import com.didi.sdk.business.core.home.component.viewholder.hundredtwentytwotbrzim.HomeHeaderJinGangWeiViewHolder;
import com.didi.sdk.business.core.home.component.viewholder.hundredtwentytwotbrzim.HomeHeaderViewHolder;
import com.didi.sdk.business.core.home.component.viewholder.msg_new.HomeMsgCardViewHolder;
import com.didi.sdk.business.core.home.component.viewholder.msg_new.HomeWeakNewMsgViewHolder;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.home.component.viewholder.protocol.HomePlatformRulesViewHolder;
import com.didi.sdk.business.core.home.component.viewholder.reward.HomeRewardListHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The home list: one row per {@link HomeItemViewType.ItemData}; the row's type picks the holder.
 * The type numbers are the ones the holders check in their bind.
 */
public class HHHomeListAdapter extends RecyclerView.Adapter<HHHomeListAdapter.AbsViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_MSG_WEAK = 3;
    /** A message centre home message: its card comes from the message centre's card factory. */
    public static final int TYPE_MSG_CARD = 5;
    public static final int TYPE_REWARD_HEADER = 7;
    public static final int TYPE_HORSE_RACE_LAMP = 11;
    public static final int TYPE_PLATFORM_RULES = 12;
    public static final int TYPE_JIN_GANG = 16;
    /** View types of message cards: this plus the message's card type. */
    private static final int VIEW_TYPE_MSG_CARD = 1000;

    /** A row of the home list. */
    public static class Item implements HomeItemViewType.ItemData {
        private final int type;
        private final Object data;

        public Item(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public Object getData() {
            return data;
        }
    }

    /** A home row view: bind() draws the row, bindPartial() applies a keyed partial update. */
    public abstract static class AbsViewHolder extends RecyclerView.ViewHolder {

        public AbsViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(HomeItemViewType.ItemData itemData, int position);

        public void bindPartial(Map<String, Object> payloads, int position) {
        }
    }

    private final List<HomeItemViewType.ItemData> items = new ArrayList<>();

    public void setItems(List<? extends HomeItemViewType.ItemData> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<HomeItemViewType.ItemData> getItems() {
        return items;
    }

    /** Sends a keyed partial update (for example "r" for the JinGang items) to one row. */
    public void updatePartial(int position, Map<String, Object> payload) {
        notifyItemChanged(position, payload);
    }

    @Override
    public int getItemViewType(int position) {
        HomeItemViewType.ItemData item = items.get(position);
        if (item.getType() == TYPE_MSG_CARD && item.getData() instanceof HomeMsg
                && ((HomeMsg) item.getData()).mCardType >= 0) {
            return VIEW_TYPE_MSG_CARD + ((HomeMsg) item.getData()).mCardType;
        }
        return item.getType();
    }

    @NonNull
    @Override
    public AbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return HomeHeaderViewHolder.Companion.build(parent);
            case TYPE_JIN_GANG:
                return HomeHeaderJinGangWeiViewHolder.Companion.build(parent);
            case TYPE_PLATFORM_RULES:
                return HomePlatformRulesViewHolder.Companion.build(parent);
            case TYPE_HORSE_RACE_LAMP:
                return HomeHorseRaceLampViewHolder.Companion.build(inflater, parent);
            case TYPE_REWARD_HEADER:
                return HomeRewardListHeaderViewHolder.Companion.build(inflater, parent);
            case TYPE_MSG_WEAK:
            case TYPE_MSG_CARD:
            case 6:
            case 20:
                return HomeWeakNewMsgViewHolder.Companion.build(inflater, parent);
            default:
                if (viewType >= VIEW_TYPE_MSG_CARD) {
                    // a card type the factory makes no card for shows as a weak message card
                    HHHomeListAdapter.AbsViewHolder card =
                            HomeMsgCardViewHolder.Companion.build(parent, viewType - VIEW_TYPE_MSG_CARD);
                    return card != null ? card : HomeWeakNewMsgViewHolder.Companion.build(inflater, parent);
                }
                throw new IllegalStateException("Unknown home item type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull AbsViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty() && payloads.get(payloads.size() - 1) instanceof Map) {
            holder.bindPartial((Map<String, Object>) payloads.get(payloads.size() - 1), position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
