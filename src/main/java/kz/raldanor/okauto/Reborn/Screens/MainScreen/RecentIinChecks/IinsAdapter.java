/*
 * Shows saved IIN records as cards, each with the IIN text, the last check time, an own-record
 * marker and a status icon. Lists are submitted through ListAdapter, which compares the old and
 * new lists with DIFF_CALLBACK off the main thread and then calls onCreateViewHolder and
 * onBindViewHolder only for rows that changed. Taps on a card or on its more-actions icon go, with
 * the row position, to one listener set from outside, and getIinAt lets that listener turn the
 * position back into the record.
 */
package kz.raldanor.okauto.Reborn.Screens.MainScreen.RecentIinChecks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SetBackgroundHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Screens.MainScreen.MainController;

public class IinsAdapter extends ListAdapter<Iin, IinsAdapter.NotificationHolder> {

    /**
     * Rows count as the same record when their ids match, so a record that keeps its id but
     * changes is rebound in place instead of being removed and inserted; whether it is rebound at
     * all depends on equals.
     */
    public static final DiffUtil.ItemCallback<Iin> DIFF_CALLBACK = new DiffUtil.ItemCallback<Iin>() {
        @Override
        public boolean areContentsTheSame(@NonNull Iin oldItem, @NonNull Iin newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Iin oldItem,@NonNull Iin newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };

    private MainController controller;

    /**
     * Reads from the list currently shown, so the position must come from that same list, such as
     * the one passed to onItemClick.
     */
    public Iin getIinAt(int position) {
        return getItem(position);
    }

    /**
     * Receives both card taps and more-actions taps; the view argument tells the receiver which
     * one was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }

    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public IinsAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, final int position) {
        Iin currentIinData = getItem(position);

        holder.iinTitle.setText(currentIinData.getIin());

        // A record that was never checked has no timestamp, so the card shows the default text
        // instead of a date. Both branches set the text, so a recycled card never keeps the
        // previous row's date.
        if(currentIinData.getLastChecked() != null) {
            String date = new UtcDateFormatter().formatDateFromTimestamp(String.valueOf(currentIinData.getLastChecked()));
            holder.lastChecked.setText(date);
        } else {
            holder.lastChecked.setText(R.string.iinRecentCheckDefaultText);
        }
        // A null own flag counts as not own, and each branch sets the visibility, so recycled
        // cards do not keep a stale marker.
        if (currentIinData.getOwn() != null && currentIinData.getOwn()) {
            holder.isOwn.setVisibility(View.VISIBLE);
        } else {
            holder.isOwn.setVisibility(View.GONE);
        }

        // The four branches cover every pairing of verified and idNumber. Both null hides the
        // icon, verified false shows the sync-problem icon whatever the id number, an id number
        // with verified still null shows the in-process icon, and verified true shows the active
        // icon. Because each case sets the visibility, a recycled card never keeps an earlier
        // row's icon.
        if (currentIinData.getIdNumber() == null && currentIinData.getVerified() == null) {
            holder.notificationStatus.setVisibility(View.GONE);
        } else if (currentIinData.getVerified() != null && !currentIinData.getVerified()) {
            holder.notificationStatus.setVisibility(View.VISIBLE);
            new SetBackgroundHelper().setBackground(holder.notificationStatus, holder.notificationStatus.getContext().getResources().getDrawable(R.drawable.ic_sync_problem));
        } else if (currentIinData.getIdNumber() != null && currentIinData.getVerified() == null) {
            holder.notificationStatus.setVisibility(View.VISIBLE);
            new SetBackgroundHelper().setBackground(holder.notificationStatus, holder.notificationStatus.getContext().getResources().getDrawable(R.drawable.ic_in_process));
        } else if (currentIinData.getVerified() != null && currentIinData.getVerified()) {
            holder.notificationStatus.setVisibility(View.VISIBLE);
            new SetBackgroundHelper().setBackground(holder.notificationStatus, holder.notificationStatus.getContext().getResources().getDrawable(R.drawable.ic_notifications_active));
        }
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.iin_card_layout, parent, false);
        return new NotificationHolder(itemView);
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        private ImageView isOwn;
        private TextView iinTitle;
        private TextView lastChecked;
        private ImageView moreActions;
        private ImageView notificationStatus;

        NotificationHolder(@NonNull View itemView) {
            super(itemView);
            isOwn = itemView.findViewById(R.id.isOwn);
            iinTitle = itemView.findViewById(R.id.iinTitle);
            lastChecked = itemView.findViewById(R.id.lastChecked);
            moreActions = itemView.findViewById(R.id.moreActions);
            notificationStatus = itemView.findViewById(R.id.notificationStatus);

            // The same listener serves both the icon and the whole card; the view passed on lets
            // the receiver tell them apart.
            moreActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than at bind time, so it stays right
                    // after rows move. NO_POSITION comes back while a row is being removed or
                    // before layout, and such taps are dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, position);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, position);
                    }
                }
            });
        }
    }
}
