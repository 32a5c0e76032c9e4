/*
 * Shows notifications as cards with a title, body, creation date, icon and action label. The
 * adapter does not choose the icon or the action text itself: onBindViewHolder hands the icon view
 * and the action view to two binding listeners. The owner must therefore set both of them, and a
 * click listener, before any row is bound. Rows are diffed through ListAdapter with DIFF_CALLBACK.
 * Taps on the more-actions icon or on the action label report the row position to the click
 * listener, which can read the item back through getNotificationAt.
 */
package kz.raldanor.okauto.Reborn.Screens.Notifications;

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
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;

public class NotificationAdapter extends ListAdapter<Notification, NotificationAdapter.NotificationHolder> {

    /**
     * Rows are the same record when their ids match, and are redrawn when equals reports a
     * difference.
     */
    public static final DiffUtil.ItemCallback<Notification> DIFF_CALLBACK = new DiffUtil.ItemCallback<Notification>() {
        @Override
        public boolean areContentsTheSame(@NonNull Notification oldItem, @NonNull Notification newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Notification oldItem,@NonNull Notification newItem) {
            return oldItem.getId() == newItem.getId();
        }
    };

    /**
     * Package-private, so code in this package can map a clicked position back to its notification
     * in the list now shown.
     */
    Notification getNotificationAt(int position) {
        return getItem(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }

    /**
     * Lets the owner fill the action view for each notification, for example with a label chosen
     * by notification type.
     */
    public interface OnNotificationActionBindingListener {
        void onActionSet(TextView notificationAction, Notification currentNotification);
    }

    /**
     * Lets the owner set the icon view for each notification.
     */
    public interface OnNotificationIconBindingListener {
        void onIconSet(ImageView notificationIcon, Notification currentNotification);
    }

    private OnItemClickListener listener;
    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnNotificationActionBindingListener actionBindingListener;
    void setActionBindingListener(OnNotificationActionBindingListener listener) {
        this.actionBindingListener = listener;
    }

    private OnNotificationIconBindingListener iconBindingListener;
    void setIconBindingListener(OnNotificationIconBindingListener listener) {
        this.iconBindingListener = listener;
    }

    public NotificationAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, final int position) {
        Notification currentNotification = getItem(position);

        holder.notificationTitle.setText(currentNotification.getTitle());
        holder.notificationBody.setText(currentNotification.getBody());
        // createdAt is turned into a string before formatting, so the formatter receives the
        // timestamp as text.
        String date = new UtcDateFormatter().formatDateFromTimestamp(String.valueOf(currentNotification.getCreatedAt()));
        holder.notificationCreatedAt.setText(date);

        // This is called without a null check, so setIconBindingListener must run before the first
        // row is bound.
        iconBindingListener.onIconSet(holder.notificationIcon, currentNotification);

        // A type 18 notification without data has nothing to open, so its action is hidden. Every
        // other notification, including type 18 with data, goes to the action listener, which,
        // like the icon listener, must be set before binding.
        if (currentNotification.getType() == 18 && currentNotification.getData() == null) {
            holder.notificationAction.setVisibility(View.GONE);
        } else {
            actionBindingListener.onActionSet(holder.notificationAction, currentNotification);
        }


    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notificaiton_card_layout, parent, false);
        return new NotificationHolder(itemView);
    }

    class NotificationHolder extends RecyclerView.ViewHolder {
        private TextView notificationTitle;
        private TextView notificationBody;
        private TextView notificationCreatedAt;
        private ImageView notificationIcon;
        private ImageView notificationMoreActions;
        private TextView notificationAction;

        NotificationHolder(@NonNull View itemView) {
            super(itemView);
            notificationTitle = itemView.findViewById(R.id.notificationTitle);
            notificationBody = itemView.findViewById(R.id.notificationBody);
            notificationCreatedAt = itemView.findViewById(R.id.notificationCreatedAt);
            notificationIcon = itemView.findViewById(R.id.notificationIcon);
            notificationMoreActions = itemView.findViewById(R.id.notificationMoreActions);
            notificationAction = itemView.findViewById(R.id.notificationAction);

            // The more-actions icon and the action label report to the same listener, which tells
            // them apart by the view passed in. Taps on the rest of the card are not reported.
            notificationMoreActions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time so it matches the current list. Taps during
                    // a removal or before layout give NO_POSITION and are ignored.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(view, position);
                    }
                }
            });

            notificationAction.setOnClickListener(new View.OnClickListener() {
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
