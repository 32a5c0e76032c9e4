/*
 * Shows the user's notifications in two lists, today's and recent, fed by LiveData from
 * NotificationsViewModel, and runs a penalty check for an IIN number. onActivityCreated wires
 * every view, adapter and observer. Adapter binding records each unviewed notification it shows,
 * and onDestroyView marks those viewed. penaltyCheckCreate starts a check behind a progress
 * dialog; the result observer then saves the driver and retries, shows a delayed alert, or records
 * the IIN through handleIin and opens PenaltyActivity. Errors from the check or from the driver
 * save close the dialog and show a snackbar.
 */
package kz.raldanor.okauto.Reborn.Screens.Notifications;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.List;

import kz.raldanor.okauto.Middleware.IconColorPainterHelper;
import kz.raldanor.okauto.Middleware.ShowDelayedPenaltyAlert;
import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.DividerItemDecorator;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.ProgressDialogHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SnackBarHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.UtcDateFormatter;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Notification;
import kz.raldanor.okauto.Reborn.Screens.Penalty.PenaltyActivity;

public class NotificationsFragment extends Fragment {
    private TextView todayHeader, recentHeader, notificaitonLayoutHeader;
    private View view;
    private RecyclerView todayNotificaitonsContainer, recentNotificaitonsContainer;
    private NotificationAdapter todaysAdapter, recentsAdapter;
    private NotificationsViewModel notificationsViewModel;
    private LinearLayout todaysRecycleViewHolder, recentRecycleViewHolder, emptyNotifications;
    /**
     * Notifications that were bound while still unviewed; onDestroyView marks them viewed. A
     * notification is added again each time it is rebound while unviewed, so it can appear here
     * more than once.
     */
    private List<Notification> viewedNotifications = new ArrayList<>();
    /**
     * Number of the last check started through penaltyCheckCreate; the result observers reuse it
     * to save the driver and to retry the check.
     */
    private String iinNumber;
    /**
     * Built in onActivityCreated, shown by penaltyCheckCreate and dismissed by the result and
     * error observers. It stays up while a null result leads to a driver save and a retry.
     */
    private ProgressDialog progressDialog;
    private AnalyticsService analyticsService;


    private static NotificationsFragment notificationsFragmentInstance;
    private static final String TAG = "NotificationsFragment";

    public static NotificationsFragment getInstance() {
        return notificationsFragmentInstance;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the view.
        this.notificationsViewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);
        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("reborn_NotificationFragment", "open");
        ProgressDialogHelper progressDialogHelper = new ProgressDialogHelper(requireContext());
        progressDialog = progressDialogHelper.getDefaultProgressDialog();

        // onActivityCreated runs after onCreateView, so the inflated root is available here and
        // every lookup below reads from it.
        view = getView();

        todayHeader = view.findViewById(R.id.todayHeader);
        recentHeader = view.findViewById(R.id.recentHeader);
        todaysRecycleViewHolder = view.findViewById(R.id.todaysRecycleViewHolder);
        recentRecycleViewHolder = view.findViewById(R.id.recentRecycleViewHolder);
        notificaitonLayoutHeader = view.findViewById(R.id.notificaitonLayoutHeader);
        emptyNotifications = view.findViewById(R.id.emptyNotifications);
        // One decorator instance is added to both lists.
        final DividerItemDecorator itemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(getActivity(), R.drawable.recyclerview_divider));

        // This observer drives only the empty state. With zero notifications in total the
        // placeholder shows and the shared header hides; any count of one or more reverses that.
        // The section lists come from the two observers below, and getViewLifecycleOwner ties
        // every observer here to the view's lifetime.
        notificationsViewModel.getAllNotifications().observe(getViewLifecycleOwner(), notifications -> {
            Log.d(TAG, "onChanged: " + notifications.size());
            if (notifications.size() == 0) {
                emptyNotifications.setVisibility(View.VISIBLE);
                notificaitonLayoutHeader.setVisibility(View.GONE);
            } else {
                emptyNotifications.setVisibility(View.GONE);
                notificaitonLayoutHeader.setVisibility(View.VISIBLE);
            }
        });

        todayNotificaitonsContainer = view.findViewById(R.id.todayNotificaitonsContainer);
        todayNotificaitonsContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        todayNotificaitonsContainer.setNestedScrollingEnabled(false);
        todaysAdapter = new NotificationAdapter();
        todayNotificaitonsContainer.setAdapter(todaysAdapter);
        todayNotificaitonsContainer.addItemDecoration(itemDecoration);

        // A list of three shows the today header and holder and hands all three to the adapter. An
        // empty list hides both and still submits, so the adapter is emptied too.
        notificationsViewModel.getTodaysNotifications().observe(getViewLifecycleOwner(), notifications -> {
            if (notifications.size() > 0) {
                todayHeader.setVisibility(View.VISIBLE);
                todaysRecycleViewHolder.setVisibility(View.VISIBLE);
            } else {
                todayHeader.setVisibility(View.GONE);
                todaysRecycleViewHolder.setVisibility(View.GONE);
            }
            todaysAdapter.submitList(notifications);
        });

        // Here view is the clicked child, not the fragment's root field. The view id picks the
        // branch, and ids other than these two do nothing.
        todaysAdapter.setOnItemClickListener((view, position) -> {
            switch (view.getId()) {
                case R.id.notificationAction:
                    notificationsViewModel.bindNotificationAction(getActivity(), todaysAdapter.getNotificationAt(position));
                    break;
                case R.id.notificationMoreActions:
                    openPopUpMenu(view, position, todaysAdapter);
                    break;
            }
        });

        // Runs on each bind. The icon always follows the notification type, and only an unviewed
        // notification gets the accent tint and is recorded for onDestroyView.
        todaysAdapter.setIconBindingListener((imageView, notification) -> {
            int ico = notificationsViewModel.getNotificationIcon(notification.getType());
            imageView.setImageResource(ico);
            if (!notification.getIsViewed()) {
                IconColorPainterHelper iconColorPainterHelper = new IconColorPainterHelper();
                iconColorPainterHelper.setIconColor(getActivity(), imageView, R.color.colorAccent);
                viewedNotifications.add(notification);
            }
        });

        // The label is set and shown only when the view model returns a title for the type; for a
        // null title the text view is not touched.
        todaysAdapter.setActionBindingListener((textView, notification) -> {
            String textForAction = notificationsViewModel.getNotificationActionTitle(notification.getType());
            if (textForAction != null) {
                textView.setText(textForAction);
                textView.setVisibility(View.VISIBLE);
            }
        });


        recentNotificaitonsContainer = view.findViewById(R.id.recentNotificaitonsContainer);
        recentNotificaitonsContainer.setLayoutManager(new LinearLayoutManager(getActivity()));
        recentNotificaitonsContainer.setNestedScrollingEnabled(false);
        recentsAdapter = new NotificationAdapter();
        recentNotificaitonsContainer.setAdapter(recentsAdapter);
        recentNotificaitonsContainer.addItemDecoration(itemDecoration);

        // Unlike today's list, submitList is called only for a non-empty list; an empty result
        // hides the section without submitting anything.
        notificationsViewModel.getRecentNotifications().observe(getViewLifecycleOwner(), notifications -> {
            if (notifications.size() > 0) {
                recentHeader.setVisibility(View.VISIBLE);
                recentRecycleViewHolder.setVisibility(View.VISIBLE);
                recentsAdapter.submitList(notifications);
            } else {
                recentHeader.setVisibility(View.GONE);
                recentRecycleViewHolder.setVisibility(View.GONE);
            }
        });

        // Same branching as the today listener, but positions are looked up in recentsAdapter.
        recentsAdapter.setOnItemClickListener((view, position) -> {
            switch (view.getId()) {
                case R.id.notificationAction:
                    notificationsViewModel.bindNotificationAction(getActivity(), recentsAdapter.getNotificationAt(position));
                    break;
                case R.id.notificationMoreActions:
                    openPopUpMenu(view, position, recentsAdapter);
                    break;
            }
        });

        recentsAdapter.setIconBindingListener((imageView, notification) -> {
            int ico = notificationsViewModel.getNotificationIcon(notification.getType());
            imageView.setImageResource(ico);
            if (!notification.getIsViewed()) {
                IconColorPainterHelper iconColorPainterHelper = new IconColorPainterHelper();
                iconColorPainterHelper.setIconColor(getActivity(), imageView, R.color.colorAccent);
                viewedNotifications.add(notification);
            }
        });

        recentsAdapter.setActionBindingListener((textView, notification) -> {
            String textForAction = notificationsViewModel.getNotificationActionTitle(notification.getType());
            if (textForAction != null) {
                textView.setText(textForAction);
                textView.setVisibility(View.VISIBLE);
            }
        });


        // The dialog is dismissed only if it exists and is showing. A message equal to exactly
        // "Failed to execute http call" is swapped for a fixed Russian no-connection text; any
        // other message is shown as it is. The snackbar is anchored to
        // notificationsLayoutContainer inside the root view field.
        notificationsViewModel.getPenaltyCheckCreateError().observe(getViewLifecycleOwner(), apolloException -> {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            String errorMessage = apolloException.getMessage();
            if (apolloException.getMessage().equals("Failed to execute http call")) {
                errorMessage = "Нет интернет соединения";
            }

            SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
            View root = view.findViewById(R.id.notificationsLayoutContainer);
            snackBarHelper.showSnackWithEmptyAction(root, errorMessage, requireActivity().getString(R.string.understandActionButtonLable));
        });

        // A null result means the driver must be saved first. With a stored number, saveDriver
        // runs and the saved-driver observer below retries the check, so the dialog stays up
        // across both steps. With no stored number nothing happens.
        notificationsViewModel.getPenaltyCheckCreateData().observe(getViewLifecycleOwner(), penaltyCheckCreateData -> {
            if (penaltyCheckCreateData == null) {
                if (iinNumber != null) {
                    notificationsViewModel.saveDriver(iinNumber);
                }
                return;
            }
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            // A timed-out check shows the delayed-penalty alert and does not navigate. Otherwise
            // the returned driver's number, not the stored one, is recorded with the check's
            // relevantAt date before PenaltyActivity starts.
            if (penaltyCheckCreateData.timedOut()) {
                ShowDelayedPenaltyAlert alert = new ShowDelayedPenaltyAlert();
                alert.showAlert(requireActivity());
            } else {
                String currentUserId = penaltyCheckCreateData.driver().iinNumber();
                handleIin(currentUserId, penaltyCheckCreateData.penaltyCheck().relevantAt());
                Intent intent = new Intent(requireActivity(), PenaltyActivity.class);
                requireContext().startActivity(intent);
            }
        });

        // Every saved-driver emission retries the check with the stored number; the savedDriver
        // value itself is not read.
        notificationsViewModel.getSavedDriver().observe(getViewLifecycleOwner(), savedDriver -> {
            notificationsViewModel.penaltyCheckCreate(iinNumber);
        });

        // Handled the same way as the check error, except that the text comes from message() on
        // this exception type.
        notificationsViewModel.getSavedDriverError().observe(getViewLifecycleOwner(), apolloException -> {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            String errorMessage = apolloException.message();
            if (apolloException.message().equals("Failed to execute http call")) {
                errorMessage = "Нет интернет соединения";
            }
            SnackBarHelper snackBarHelper = new SnackBarHelper(getActivity());
            View root = view.findViewById(R.id.notificationsLayoutContainer);
            snackBarHelper.showSnackWithEmptyAction(root, errorMessage, requireActivity().getString(R.string.understandActionButtonLable));
        });
    }


    private void handleIin(String iinNumber, String relevantDate) {
        // This observer handles the first emission for this number and then removes itself, so
        // the update or insert below runs once per check.
        final LiveData<Iin> iinLiveData = notificationsViewModel.getByIin(iinNumber);
        iinLiveData.observe(getViewLifecycleOwner(), new Observer<Iin>() {
            @Override
            public void onChanged(Iin iinFromDb) {
                iinLiveData.removeObserver(this);
                // An existing record only has its lastChecked date moved to relevantDate. A
                // missing one is created with that date, and only this first-time path reports
                // addIinEvent to YandexMetrica with the device's ANDROID_ID.
                if (iinFromDb != null) {
                    UtcDateFormatter utcDateFormatter = new UtcDateFormatter();
                    iinFromDb.setLastChecked(utcDateFormatter.dateFromString(relevantDate));
                    notificationsViewModel.updateIin(iinFromDb);
                } else {
                    Iin iin = new Iin(iinNumber);
                    UtcDateFormatter utcDateFormatter = new UtcDateFormatter();
                    iin.setLastChecked(utcDateFormatter.dateFromString(relevantDate));
                    notificationsViewModel.insertIin(iin);

                    String androidId = Settings.Secure.getString(requireContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    YandexMetrica.reportEvent("addIinEvent", androidId);
                }
            }
        });
    }

    /**
     * position is the adapter position captured when the menu opened. The delete targets the
     * notification that sat at that position when the menu opened.
     */
    private void openPopUpMenu(View view, Integer position, NotificationAdapter notificationAdapter){
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.notification_card_popup_menu, popupMenu.getMenu());
        final Notification selectedNotification = notificationAdapter.getNotificationAt(position);
        popupMenu.setOnMenuItemClickListener(optionMenuItem -> {
            if (optionMenuItem.getItemId() == R.id.deleteNotification){
                notificationsViewModel.delete(selectedNotification);
                notificationsViewModel.showMessage(getActivity(), view);
            }
            return false;
        });
        popupMenu.show();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Holds the fragment whose view was created most recently. getInstance returns null before
        // any view exists, and is cleared when that fragment's view is destroyed.
        notificationsFragmentInstance = this;
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only while it still points here, so an older fragment's teardown cannot wipe the
        // reference a newer one set.
        if (notificationsFragmentInstance == this) {
            notificationsFragmentInstance = null;
        }
        // Viewed state is written only when the view goes away, so unviewed icons keep their
        // accent tint for the whole visit. Types for which isNotificationNeverGetsUnviewed returns
        // true are skipped and left unchanged.
        for (Notification notification : viewedNotifications) {
            boolean isNeverGetsUnviewed = notificationsViewModel.isNotificationNeverGetsUnviewed(notification.getType());
            if (!isNeverGetsUnviewed) {
                notification.setViewed(true);
                notificationsViewModel.update(notification);
            }
        }
    }

    /**
     * Needs onActivityCreated to have run first, since the view model and the dialog are assigned
     * there. The number is stored so that a null result can save the driver and retry with it.
     */
    public void penaltyCheckCreate(String iinNumber) {
        notificationsViewModel.penaltyCheckCreate(iinNumber);
        progressDialog.show();
        this.iinNumber = iinNumber;
    }
}
