/*
 * Shows fetched cars as rows, each with a plate number and an optional name, and reports taps to
 * one listener that the host sets. ListAdapter diffs each submitted list against the previous one
 * with DIFF_CALLBACK, and the host reads the tapped car back with getItemAt.
 */
package kz.raldanor.okauto.Reborn.Screens.Components.CarPickDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kz.raldanor.okauto.GetCarsQuery;
import kz.raldanor.okauto.R;

public class CarPickAdapter extends ListAdapter<GetCarsQuery.Car, CarPickAdapter.CarPickHolder> {

    public CarPickAdapter() {
        super(DIFF_CALLBACK);
    }

    GetCarsQuery.Car getItemAt(int position) {
        return getItem(position);
    }


    public static final DiffUtil.ItemCallback<GetCarsQuery.Car> DIFF_CALLBACK = new DiffUtil.ItemCallback<GetCarsQuery.Car>() {

        @Override
        public boolean areItemsTheSame(@NonNull GetCarsQuery.Car oldItem, @NonNull GetCarsQuery.Car newItem) {
            // Rows are matched by server id, so a car whose fields change keeps its row and is
            // only rebound.
            return oldItem.id().equals(newItem.id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GetCarsQuery.Car oldItem, @NonNull GetCarsQuery.Car newItem) {
            // Relies on the generated Car's equals to detect field changes in a matched row.
            return  oldItem.equals(newItem);
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }

    /**
     * Every holder shares one listener and reads it at click time, so setting it after rows exist
     * still takes effect.
     */
    private OnItemClickListener listener;

    public class CarPickHolder extends RecyclerView.ViewHolder {
        private TextView carNumber;
        private TextView carName;

        public CarPickHolder(@NonNull View itemView) {
            super(itemView);

            carNumber = itemView.findViewById(R.id.carNumber);
            carName = itemView.findViewById(R.id.carName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up at tap time, not captured at bind time, because
                    // rows shift as lists are diffed; NO_POSITION means the row is being removed
                    // or is not laid out, so the tap is dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    void setListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CarPickHolder holder, int position) {
        GetCarsQuery.Car currentCar = getItemAt(position);
        holder.carNumber.setText(currentCar.number());
        // A null name sets empty text, so a recycled row does not keep the previous car's name.
        if (currentCar.name() != null) {
            holder.carName.setText(currentCar.name() + " ");
        } else {
            holder.carName.setText("");
        }
    }

    @NonNull
    @Override
    public CarPickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reborn_car_pick_row, parent, false);
        return new CarPickHolder(view);
    }

}
