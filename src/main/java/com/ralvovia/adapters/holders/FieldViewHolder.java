/*
 * Finds each view in a field row once when the holder is made, so binding only sets values on the
 * stored references. The row's delete button posts an ItemDeletedSwipeEvent with the holder's
 * current adapter position.
 */
package com.ralvovia.adapters.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovia.R;
import com.ralvovia.beans.events.ItemDeletedSwipeEvent;

import de.greenrobot.event.EventBus;

public class FieldViewHolder extends RecyclerView.ViewHolder {

    public TextView fieldName;
    public TextView plantedDate;
    public TextView zipCode;
    public TextView crop;
    public ImageView divider;
    public LinearLayout itemFieldContainer;

    public FieldViewHolder(View itemView) {
        super(itemView);

        fieldName = itemView.findViewById(R.id.tvFieldName);
        divider = itemView.findViewById(R.id.divider);
        itemFieldContainer = itemView.findViewById(R.id.itemFieldContainer);
        crop = itemView.findViewById(R.id.tvFieldType);
        zipCode = itemView.findViewById(R.id.tvFieldZip);
        plantedDate = itemView.findViewById(R.id.tvPlantedDate);
        Button delete = itemView.findViewById(R.id.btnDelete);
        delete.setOnClickListener( v -> {
            // getAdapterPosition is read at click time, not at construction, so it follows the row
            // as items move. It returns RecyclerView.NO_POSITION (-1) while the holder has no
            // bound position.
            EventBus.getDefault().post(new ItemDeletedSwipeEvent(getAdapterPosition()));
        });
    }
}
