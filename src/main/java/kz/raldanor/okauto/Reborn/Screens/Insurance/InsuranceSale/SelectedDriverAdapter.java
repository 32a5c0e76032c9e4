/*
 * Shows the drivers picked for an insurance sale, one IIN per row with the name beneath, fed by
 * lists that ListAdapter diffs with DIFF_CALLBACK. The delete icon and the whole row share one
 * click handler. That handler passes the clicked view and the row's current position to the
 * listener set through setListener. The caller resolves the position with getItemAt.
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
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;

/**
 * The drivers chosen for the insurance sale, each with a delete button. A click on the button or
 * on the row is reported to the listener with the clicked view and the row's position.
 */
public class SelectedDriverAdapter extends ListAdapter<Iin, SelectedDriverAdapter.SelectedDriverHolder> {

    public SelectedDriverAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Package-private, so the screen can map a clicked position back to its Iin entry without
     * ListAdapter's protected getItem.
     */
    Iin getItemAt(int position) {
        return getItem(position);
    }

    public static final DiffUtil.ItemCallback<Iin> DIFF_CALLBACK = new DiffUtil.ItemCallback<Iin>() {

        @Override
        public boolean areItemsTheSame(@NonNull Iin oldItem, @NonNull Iin newItem) {
            // The IIN string is the identity, so an entry with the same IIN and a new name is
            // treated as the same row with changed content.
            return Objects.equals(oldItem.getIin(), newItem.getIin());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Iin oldItem, @NonNull Iin newItem) {
            // Compares just the two fields the row shows; changes elsewhere in Iin do not trigger
            // a rebind.
            return Objects.equals(oldItem.getIin(), newItem.getIin())
                    && Objects.equals(oldItem.getName(), newItem.getName());
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }

    /**
     * Null until setListener; clicks that arrive earlier are dropped.
     */
    private OnItemClickListener listener;

    public class SelectedDriverHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;

        public SelectedDriverHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.selectedItemTitle);
            subtitle = itemView.findViewById(R.id.selectedItemSubtitle);
            ImageView deleteItem = itemView.findViewById(R.id.deleteItem);

            // One handler serves both targets. Its view argument lets the listener tell the delete
            // icon from the row itself.
            View.OnClickListener onClick = view -> {
                // Clicks while the row is being removed give NO_POSITION and are dropped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(view, position);
                }
            };
            deleteItem.setOnClickListener(onClick);
            itemView.setOnClickListener(onClick);
        }
    }

    void setListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedDriverHolder holder, int position) {
        Iin current = getItemAt(position);
        // Title is the IIN and subtitle the name; null values show as empty text.
        holder.title.setText(current.getIin());
        holder.subtitle.setText(current.getName());
    }

    @NonNull
    @Override
    public SelectedDriverHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row; the parent only supplies layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_selected_driver_row, parent, false);
        return new SelectedDriverHolder(view);
    }
}
