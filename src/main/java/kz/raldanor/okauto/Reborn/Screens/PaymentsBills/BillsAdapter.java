/*
 * Shows bills as RecyclerView rows with price, name, closed date and time, and IIN. Because it is
 * a ListAdapter, submitList computes row changes with DIFF_CALLBACK instead of redrawing the whole
 * list. Row clicks are passed as adapter positions to a listener that the owning fragment installs
 * with setListener. The fragment then uses getItemAt to turn that position back into a Bill.
 */
package kz.raldanor.okauto.Reborn.Screens.PaymentsBills;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.AppClasses.Bill;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;

public class BillsAdapter extends ListAdapter<Bill, BillsAdapter.BillsHolder> {

    private OnItemClickListener listener;

    public BillsAdapter() {
        super(DIFF_CALLBACK);
    }

    /**
     * Rows are matched by bill id, so an updated bill keeps its row. Bill.equals then decides
     * whether that row is rebound. Every bill needs a non-null id, because getId().equals is
     * called on the old item.
     */
    public static final DiffUtil.ItemCallback<Bill> DIFF_CALLBACK = new DiffUtil.ItemCallback<Bill>() {
        @Override
        public boolean areItemsTheSame(@NonNull Bill oldItem, @NonNull Bill newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Bill oldItem,
                                          @NonNull Bill newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull BillsAdapter.BillsHolder holder, int position) {
        Bill bill = getItemAt(position);
        // Uses the no-argument PolygraphyHelper constructor, since row binding has no activity at
        // hand.
        PolygraphyHelper polygraphyHelper = new PolygraphyHelper();

        // Unlike the detail screen, the price goes straight to numberBeautify without a null
        // placeholder. The tenge sign is added after a space.
        holder.price.setText(TextUtils.concat(polygraphyHelper.numberBeautify(bill.getPrice()), " ", "₸"));
        holder.name.setText(bill.getFullName());
        // Date and time are joined with a single space here, while the detail screen uses a comma.
        holder.date.setText(TextUtils.concat(bill.getClosedDate(), " ", bill.getClosedTime()));
        holder.iin.setText(bill.getIin());
    }

    @NonNull
    @Override
    public BillsAdapter.BillsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.billslist_row, parent, false);
        return new BillsHolder(view);
    }

    /**
     * Package-private so BillsListFragment can map a clicked position back to the Bill behind it.
     */
    Bill getItemAt(int position) {
        return getItem(position);
    }

    public class BillsHolder extends RecyclerView.ViewHolder {

        private TextView date, iin, price, name;

        public BillsHolder(@NonNull View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.price);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            iin = itemView.findViewById(R.id.iin);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. It can be NO_POSITION while the row is
                    // being removed or the layout is pending, and such clicks are dropped. Clicks
                    // are also dropped while no listener is set.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, Integer position);
    }

    void setListener(BillsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

}
