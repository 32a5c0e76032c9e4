/*
 * Shows the penalties from a penalty-check result as rows in a RecyclerView. The list is diffed by
 * penalty id to match rows and by full equality to decide redraws. Each row shows the violation
 * date and the formatted amount. A row whose penalty is processing gets a disabled checkbox, no
 * row click and a visible in-process text. Checkbox taps and row taps both go to one
 * OnItemClickListener with the tapped view and adapter position, and the caller tells them apart
 * by the view. Taps are ignored until setOnItemClickListener has been called.
 */
package kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;

public class PenaltyListAdapter extends ListAdapter<PenaltyCheckCreateMutation.Penalty, PenaltyListAdapter.PenaltyListHolder> {

    /**
     * One listener serves every holder, because PenaltyListHolder is an inner class that reads
     * this field at tap time; while it is null, taps do nothing.
     */
    private  OnItemClickListener listener;

    /**
     * The id decides whether two list entries are the same row, so a changed penalty with the same
     * id is redrawn in place rather than removed and re-inserted. equals decides whether that row
     * needs rebinding. A null id on the old item would throw here.
     */
    public static final DiffUtil.ItemCallback<PenaltyCheckCreateMutation.Penalty> DIFF_CALLBACK = new DiffUtil.ItemCallback<PenaltyCheckCreateMutation.Penalty>() {

        @Override
        public boolean areItemsTheSame(@NonNull PenaltyCheckCreateMutation.Penalty oldItem, @NonNull PenaltyCheckCreateMutation.Penalty newItem) {
            return oldItem.id().equals(newItem.id());
        }

        @Override
        public boolean areContentsTheSame(@NonNull PenaltyCheckCreateMutation.Penalty oldItem, @NonNull PenaltyCheckCreateMutation.Penalty newItem) {
            return oldItem.equals(newItem);
        }
    };

    public PenaltyListAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Exposes the protected getItem so a listener can turn a tapped position back into its
     * penalty.
     */
    public PenaltyCheckCreateMutation.Penalty getItemAt(int position)
    {
        return getItem(position);
    }

    public interface OnItemClickListener {
        /**
         * view is either the row itself or its penaltyCheck CheckBox; position is the adapter
         * position at the moment of the tap.
         */
        void onItemClick(View view, Integer position);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull PenaltyListAdapter.PenaltyListHolder holder, int position) {
        PenaltyCheckCreateMutation.Penalty penalty = getItemAt(position);

        UtcDateFormatter utcDateFormatter = new UtcDateFormatter();
        PolygraphyHelper polygraphyHelper = new PolygraphyHelper();

        holder.date.setText(utcDateFormatter.formatTimeOnlyDate(penalty.violation().date()));
        holder.price.setText(polygraphyHelper.getBeautifiedPriceWithCurrencySign(penalty.amountInCents()));

        // The discount label is hidden on every bind, whatever the penalty holds.
        holder.discountLable.setVisibility(View.GONE);

        if(penalty.processing())
        {
            holder.penaltyCheck.setEnabled(false);
            // With the row listener removed, a processing penalty cannot open anything through a
            // row tap, and its disabled checkbox cannot be ticked.
            holder.itemView.setOnClickListener(null);
            holder.inProcessText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.penaltyCheck.setEnabled(true);
            // Re-attaches the listener kept in the holder, because an earlier bind of a processing
            // penalty may have cleared it.
            holder.itemView.setOnClickListener(holder.rowClickListener);
            holder.inProcessText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PenaltyListAdapter.PenaltyListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reborn_penalty_row_layout, parent, false);
        return new PenaltyListAdapter.PenaltyListHolder(itemView);
    }

    public class PenaltyListHolder extends RecyclerView.ViewHolder {

        private TextView date;
        private TextView price;
        private CheckBox penaltyCheck;
        private TextView inProcessText;
        private TextView discountLable;
        private View.OnClickListener rowClickListener;

        public PenaltyListHolder(@NonNull View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            price = itemView.findViewById(R.id.price);
            penaltyCheck = itemView.findViewById(R.id.penaltyCheck);
            inProcessText = itemView.findViewById(R.id.inProcessText);
            discountLable = itemView.findViewById(R.id.discountLable);

            // This listener reports the CheckBox as the view, so its id is penaltyCheck, which is
            // how the fragment separates ticks from row taps.
            penaltyCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // the layout is pending, and those taps are dropped.
                    int position = getAdapterPosition();
                    if(listener!=null && position != RecyclerView.NO_POSITION)
                    {
                        listener.onItemClick(v, position);
                    }
                }
            });

            // Kept in a field so onBindViewHolder can attach it again after clearing it for a
            // processing penalty.
            rowClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(listener!=null && position != RecyclerView.NO_POSITION)
                    {
                        listener.onItemClick(v, position);
                    }
                }
            };
            itemView.setOnClickListener(rowClickListener);
        }
    }
}
