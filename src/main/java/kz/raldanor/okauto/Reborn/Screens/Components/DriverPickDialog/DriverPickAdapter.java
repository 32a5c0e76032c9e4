/*
 * Shows a list of drivers from the GetDriversQuery result, one row per driver with IIN and name,
 * and reports row taps to a listener by position. ListAdapter diffs each new list against the
 * previous one using DIFF_CALLBACK, so the caller only hands over lists through submitList. The
 * row holder reads the listener field at tap time, so setListener may be called before or after
 * rows exist.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.DriverPickDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kz.raldanor.okauto.GetDriversQuery;
import kz.raldanor.okauto.R;

public class DriverPickAdapter extends ListAdapter<GetDriversQuery.Driver, DriverPickAdapter.DriverPickHolder> {

    private OnItemClickListener listener;

    public DriverPickAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Rows count as the same driver when their ids are equal, so a driver whose other fields
     * change is redrawn in place instead of being removed and re-added; whole-object equality then
     * decides whether that rebind is needed.
     */
    public static final DiffUtil.ItemCallback<GetDriversQuery.Driver> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<GetDriversQuery.Driver>() {
                @Override
                public boolean areItemsTheSame(@NonNull GetDriversQuery.Driver oldItem, @NonNull GetDriversQuery.Driver newItem) {
                    return oldItem.id().equals(newItem.id());
                }

                @Override
                public boolean areContentsTheSame(@NonNull GetDriversQuery.Driver oldItem, @NonNull GetDriversQuery.Driver newItem) {
                    return oldItem.equals(newItem);
                }
            };

    /**
     * Exposes ListAdapter's protected getItem so the sheet can turn a tapped position back into
     * the driver shown at it.
     */
    GetDriversQuery.Driver getItemAt(int position) {

        return getItem(position);
    };


    @NonNull
    @Override
    public DriverPickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reborn_driver_pick_row, parent, false);
        return new DriverPickHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull DriverPickHolder holder, int position) {
        GetDriversQuery.Driver currentDriver = getItemAt(position);

        holder.driverIin.setText(currentDriver.iinNumber());
        // A null name is drawn as an empty string so a recycled row does not keep the previous
        // driver's name.
        if (currentDriver.name() != null) {
            holder.driverName.setText(currentDriver.name());
        } else {
            holder.driverName.setText("");
        }
    }


    public class DriverPickHolder extends RecyclerView.ViewHolder {

        private TextView driverIin;
        private TextView driverName;

        public DriverPickHolder(@NonNull View itemView) {
            super(itemView);
            driverIin = itemView.findViewById(R.id.driverIin);
            driverName = itemView.findViewById(R.id.driverName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or the
                    // adapter's data has changed and layout is pending; the check keeps such taps
                    // from reaching getItemAt with an invalid index.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Integer position);
    }

    void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
