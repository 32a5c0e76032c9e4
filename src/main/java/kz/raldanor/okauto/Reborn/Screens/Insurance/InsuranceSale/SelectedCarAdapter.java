/*
 * Shows the cars picked for an insurance sale as rows with a title and a subtitle, fed by
 * submitted lists that ListAdapter diffs with DIFF_CALLBACK. Only the delete icon is clickable.
 * Its click goes to the listener given through setListener, with the row's current position. The
 * caller then uses getItemAt to find the car and decides what to do with it.
 */
package kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Car;

/**
 * The cars chosen for the insurance sale, each with a delete button. A click on the button is
 * reported to the listener with the row's position.
 */
public class SelectedCarAdapter extends ListAdapter<Car, SelectedCarAdapter.SelectedCarHolder> {

    public SelectedCarAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Package-private, so the screen can map a clicked position back to its Car without touching
     * ListAdapter's protected getItem.
     */
    Car getItemAt(int position) {
        return getItem(position);
    }

    public static final DiffUtil.ItemCallback<Car> DIFF_CALLBACK = new DiffUtil.ItemCallback<Car>() {

        @Override
        public boolean areItemsTheSame(@NonNull Car oldItem, @NonNull Car newItem) {
            // The car number is the identity: two entries with the same number count as one row
            // that moves or changes, not as a removal plus an insertion.
            return Objects.equals(oldItem.getCarNumber(), newItem.getCarNumber());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Car oldItem, @NonNull Car newItem) {
            // Only the two fields shown in the row are compared, so a change to any other field of
            // Car does not rebind the row.
            return Objects.equals(oldItem.getCarNumber(), newItem.getCarNumber())
                    && Objects.equals(oldItem.getCarBrand(), newItem.getCarBrand());
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }

    /**
     * Null until setListener is called; any click before then is ignored.
     */
    private OnItemClickListener listener;

    public class SelectedCarHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;

        public SelectedCarHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.selectedItemTitle);
            subtitle = itemView.findViewById(R.id.selectedItemSubtitle);
            ImageView deleteItem = itemView.findViewById(R.id.deleteItem);

            deleteItem.setOnClickListener(view -> {
                // Clicks while the row is being removed give NO_POSITION and are dropped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(view, position);
                }
            });
        }
    }

    void setListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedCarHolder holder, int position) {
        // Title is the car number and subtitle the brand; a null in either shows as empty text.
        Car current = getItemAt(position);
        holder.title.setText(current.getCarNumber());
        holder.subtitle.setText(current.getCarBrand());
    }

    @NonNull
    @Override
    public SelectedCarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for its layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_selected_car_row, parent, false);
        return new SelectedCarHolder(view);
    }
}
