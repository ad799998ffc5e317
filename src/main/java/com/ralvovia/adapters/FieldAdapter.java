/*
 * Shows a list of Field records as RecyclerView rows with name, formatted planting date, zip code
 * and type, and colours the text of harvested rows. Tapping a row posts a FragmentOpenedEvent on
 * the default EventBus. It then swaps the contentFrame container for a ViewPagerFragment that gets
 * the field's row id, and adds the swap to the back stack. The adapter keeps a reference to the
 * list it was given, so adapter positions index that same list.
 */
package com.ralvovia.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovia.R;
import com.ralvovia.Utils;
import com.ralvovia.adapters.holders.FieldViewHolder;
import com.ralvovia.beans.Field;
import com.ralvovia.beans.events.FragmentOpenedEvent;
import com.ralvovia.fragments.ViewPagerFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FieldAdapter extends RecyclerView.Adapter<FieldViewHolder> {
    private List<Field> items;
    private Context context;
    private FragmentManager manager;

    public FieldAdapter(List<Field> items, Context context, FragmentManager manager) {
        this.items = items;
        this.context = context;
        this.manager = manager;
    }

    @Override
    public FieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_field, parent, false);
        return new FieldViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FieldViewHolder holder, int position) {
        // Every column looks up items.get(position) again, so each assumes the position is in
        // range for the current list.
        holder.fieldName.setText(items.get(position).getName());
        holder.plantedDate.setText(Utils.getMonthDateYearDate(items.get(position).getDatePlanted()));
        holder.zipCode.setText(items.get(position).getZipCode());
        holder.crop.setText(items.get(position).getType());
        // Hide the divider below the last row; recycled holders get it back
        if (position == items.size() - 1)
            holder.divider.setVisibility(View.INVISIBLE);
        else
            holder.divider.setVisibility(View.VISIBLE);



        // Harvested fields get light green text in all four columns; other rows get the layout's
        // dark text back, as a recycled holder may still be green.
        int textColor = context.getResources().getColor(getItem(position).isHarvested() ? R.color.light_green : R.color.text_dark);
        holder.fieldName.setTextColor(textColor);
        holder.plantedDate.setTextColor(textColor);
        holder.zipCode.setTextColor(textColor);
        holder.crop.setTextColor(textColor);

        // The lambda captures the position from bind time and looks the item up again only when
        // the row is tapped.
        holder.itemFieldContainer.setOnClickListener(v -> {

            EventBus.getDefault().post(new FragmentOpenedEvent("View Fields"));
            Bundle args = new Bundle();
            // getId returns the ActiveAndroid row id, which is what Field.getItemById takes.
            args.putLong("id", getItem(position).getId());
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setArguments(args);
            // Zero for all four animation ids turns off transition animations. The back stack
            // entry lets Back return to this list.
            manager.beginTransaction()
                    .setCustomAnimations(0, 0, 0, 0)
                    .replace(R.id.contentFrame, fragment)
                    .addToBackStack("add_field_fragment")
                    .commit();
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Reads straight from the shared list and throws IndexOutOfBoundsException for a position
     * outside 0 to size minus one.
     */
    public Field getItem(int position) {
        return items.get(position);
    }
}
