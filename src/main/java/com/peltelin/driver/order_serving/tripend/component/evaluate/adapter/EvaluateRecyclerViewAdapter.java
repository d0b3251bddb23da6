/*
 * Shows evaluation tags as styled text items in a RecyclerView. setTags stores only the tags that
 * have both an id and text, and binding colors each item checked or unchecked. On an order that is
 * not yet evaluated, clicks toggle a tag's selection, restyle that item in place, keep
 * selectedTags in step and notify the listener. On an evaluated order every tag shows checked and
 * no click handling is attached.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.ConstantEvaluate;
import com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces.TagSelectChangeListener;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 评价标签适配器
 */
public class EvaluateRecyclerViewAdapter extends RecyclerView.Adapter<EvaluateViewHolder>{

    public final Context context;

    /**
     * Filtered copy set by setTags; it stays null until setTags is called, and getItemCount reads
     * its size directly, so setTags must run before the adapter is used.
     */
    public List<TagEvaluate> tags;

    /**
     * Tags in the order they were selected; each click appends or removes one tag.
     */
    public final List<TagEvaluate> selectedTags = new ArrayList<>();

    /**  是否已评价 1已评价 0未评价*/
    public final int isEvaluated;

    public TagSelectChangeListener tagSelectChangeListener;

    public EvaluateRecyclerViewAdapter(Context context, int isEvaluated) {
        this.context = context;
        this.isEvaluated = isEvaluated;
    }

    @NonNull
    @Override
    public EvaluateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hh_main_layout_tag_item, parent, false);
        return new EvaluateViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * 过滤无效的标签集合
     *
     * @param oldTags 过滤前的标签list
     * @return 过滤后的标签list
     */
    public final List<TagEvaluate> filterValidTags(List<TagEvaluate> oldTags) {
        // Always returns a new non-null list, empty for null or empty input, and leaves the given
        // list untouched.
        List<TagEvaluate> tagList = new ArrayList<>();
        if (oldTags == null || oldTags.isEmpty()) {
            return tagList;
        }
        for (TagEvaluate tag : oldTags) {
            //标签id和标签内容不为空
            if (!TextUtil.isEmptyText(tag.tagId) &&
                    !TextUtil.isEmptyText(tag.tagInfo)) {
                tagList.add(tag);
            }
        }
        return tagList;
    }

    public void setTags(List<TagEvaluate> data) {
        tags = filterValidTags(data);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluateViewHolder holder, int position) {
       if (tags == null || tags.isEmpty()){
           return;
       }
       holder.tagText.setText(tags.get(position).tagInfo);
       // Evaluated orders show every tag checked and get no click listener, so their tags are
       // read-only.
       if (isEvaluated == ConstantEvaluate.STATE_ONE) {
           setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
       } else {
           // The style follows each tag's own selected flag, so rebinding a recycled holder
           // restores the right look.
           if (tags.get(position).isSelected()) {
               setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
           } else {
               setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
           }
           holder.tagText.setOnClickListener(view -> onTagClicked(position,holder,view));
       }
    }

    /**
     * Returns the internal list itself, not a copy, so it reflects later clicks.
     */
    public List<TagEvaluate> getSelectedTags() {
        return selectedTags;
    }

    public final void setTagStyle(EvaluateViewHolder holder, int drawId, int colorRes) {
        // A null holder is ignored, so no style is applied.
        if (holder == null) {
            return;
        }
        holder.tagText.setBackgroundResource(drawId);
        holder.tagText.setTextColor(context.getResources().getColor(colorRes));
    }

    public void setTagSelectChangeListener(TagSelectChangeListener listener) {
        this.tagSelectChangeListener = listener;
    }

    /**
     * Flips the tag's flag first, then styles and updates selectedTags from the new state. For
     * example, clicking an unselected tag sets it selected, gives it the checked background and
     * primary color, appends it to selectedTags, and calls the listener with true. Clicking it
     * again reverses each step and passes false.
     */
    public final void onTagClicked(int position, EvaluateViewHolder holder, View view) {
        TagEvaluate tagEvaluate = tags.get(position);
        tagEvaluate.setSelected(!tagEvaluate.isSelected());
        if (tagEvaluate.isSelected()) {
            setTagStyle(holder, R.drawable.hh_main_bg_checked_tag, R.color.primary_color);
            selectedTags.add(tags.get(position));
        } else {
            setTagStyle(holder, R.drawable.hh_main_bg_unchecked_tag, R.color.color_333333);
            selectedTags.remove(tags.get(position));
        }
        if (tagSelectChangeListener != null) {
            tagSelectChangeListener.onTagSelectChanged(tagEvaluate, tagEvaluate.isSelected());
        }
    }

}
