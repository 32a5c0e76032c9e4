/*
 * Backs the main screen and its IIN bottom sheet by exposing LiveData from the IIN, config,
 * penalty and driver repositories and by passing UI helpers through to MainController. It holds
 * the transition IIN, which the screen sets and the bottom sheet reads. It mirrors the login
 * state: an observer registered with the authorization interactor in the constructor feeds
 * isAuthorized. It also drives banner auto-scrolling, with a Timer that posts a runnable to a
 * Handler. onCleared undoes these steps by unregistering the observer, cancelling the timer and
 * dropping pending posts.
 */
package kz.raldanor.okauto.Reborn.Screens.MainScreen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.apollographql.apollo.exception.ApolloException;
import com.google.android.material.textfield.TextInputLayout;
import com.rd.PageIndicatorView;

import java.util.List;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import kz.raldanor.okauto.DriverCreateMutation;
import kz.raldanor.okauto.GetConfigQuery;
import kz.raldanor.okauto.Interfaces.IinMaskFilledInterface;
import kz.raldanor.okauto.PenaltyCheckCreateMutation;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.InputMaskHandler;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.CommonComponents.SingleLiveEvent;
import kz.raldanor.okauto.Reborn.Database.RoomDatabaseModels.Iin;
import kz.raldanor.okauto.Reborn.Repositories.ConfigRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.DriverGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.GraphQLRepositories.PenaltyGQLRepository;
import kz.raldanor.okauto.Reborn.Repositories.IinRepository;
import kz.raldanor.okauto.Reborn.Screens.PaymentsBills.BillsActivity;
import kz.raldanor.okauto.authorization.domain.usecase.AuthorizationStatusInteractor;

import org.koin.java.KoinJavaComponent;

public class MainViewModel extends AndroidViewModel {

    /**
     * Main view model class to support MVVM pattern
     */

    private static int currentBannerItem;

    /**
     * Created only on the first setBannerSlideTimer call and cancelled in onCleared.
     */
    private Timer swipeTimer;
    /**
     * The IIN the bottom-sheet actions apply to; it stays null until setTransitionIin is called.
     */
    private Iin transitionIin;
    /**
     * Replaced on each setBannerSlideTimer call; the timer task reads this field on every tick, so
     * it always runs the latest runnable with its ViewPager and page count.
     */
    private Runnable update;

    private SingleLiveEvent<Iin> setOwnedIin = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> showDelayedAlert = new SingleLiveEvent<>();

    private MutableLiveData<Boolean> isAuthorized = new MutableLiveData<>();

    /**
     * Bound to the looper of the thread that constructs the view model, so timer ticks run update
     * there rather than on the Timer thread.
     */
    private final Handler handler = new Handler();

    private IinRepository iinRepository;
    private ConfigRepository configRepository;
    private PenaltyGQLRepository penaltyGQLRepository;
    private DriverGQLRepository driverGQLRepository;
    private MainController controller;

    private AnalyticsService analyticsService;

    private AuthorizationStatusInteractor authorizationStatusInteractor;
    /**
     * Re-reads the authorization status each time the interactor notifies its observers.
     */
    private Observer authorizationObserver = (observable, o) -> checkAuthorizationStatus();

    public MainViewModel(@NonNull Application application) {
        super(application);
        // The banner counter is static and shared by all instances, so each new view model
        // restarts from the first page.
        currentBannerItem = 0;

        controller = new MainController(application);
        iinRepository = new IinRepository(application);
        configRepository = ConfigRepository.Companion.getInstance();
        penaltyGQLRepository = PenaltyGQLRepository.getInstance();
        driverGQLRepository = new DriverGQLRepository();

        analyticsService = new AnalyticsService(application);

        authorizationStatusInteractor = KoinJavaComponent.get(AuthorizationStatusInteractor.class);
        authorizationStatusInteractor.addObserver(authorizationObserver);
        // Sets isAuthorized once at start, so it has a value before any notification arrives.
        checkAuthorizationStatus();
    }

    private void checkAuthorizationStatus() {
        // postValue lets this run on whichever thread the interactor notifies from; observers
        // receive the value later on the main thread.
        isAuthorized.postValue(authorizationStatusInteractor.isAuthorized());
        if(!authorizationStatusInteractor.isAuthorized()) analyticsService.setUserId(null);
    }

    SingleLiveEvent<Iin> getLastDeletedIin() {
        return iinRepository.getLastDeletedIin();
    }

    /**
     * Passes the IIN string to the repository; the result comes back through getIinDeleteResponse
     * or getIinDeleteError, not as a return value.
     */
    public void deleteIin(String iin) {
        iinRepository.deleteIin(iin);
    }

    /**
     * Deletes only the local row; the bottom sheet calls this after a delete response arrives.
     */
    public void deleteIinFromDatabase(Iin iin) {
        iinRepository.delete(iin);
    }

    LiveData<List<Iin>> getAllIins() {
        return iinRepository.getAllIins();
    }

    public MutableLiveData<GetConfigQuery.Data> getConfigData() {
        return configRepository.getConfigData();
    }

    public SingleLiveEvent<ApolloException> getConfigError() {
        return configRepository.getConfigError();
    }

    public SingleLiveEvent<kz.raldanor.okauto.Reborn.API.BaseClasses.Error> getIinDeleteError() {
        return iinRepository.getIinDeleteError();
    }

    public SingleLiveEvent<String> getIinDeleteResponse() {
        return iinRepository.getIinDeleteResponse();
    }

    public LiveData<Boolean> getIsAuthorizedLiveDate() {
        return isAuthorized;
    }

    public MutableLiveData<List<GetConfigQuery.Notice>> getNotices() {
        return configRepository.getNotices();
    }

    public SingleLiveEvent<Iin> getOwnedIinCallback() {
        return setOwnedIin;
    }

    public SingleLiveEvent<PenaltyCheckCreateMutation.PenaltyCheckCreate> getPenaltyCheckCreateData() {
        return penaltyGQLRepository.getPenaltyCheckCreateData();
    }

    public SingleLiveEvent<ApolloException> getPenaltyCheckCreateError() {
        return penaltyGQLRepository.getPenaltyCheckCreateError();
    }

    public SingleLiveEvent<DriverCreateMutation.CreatedDriver> getSavedDriver() {
        return driverGQLRepository.getSavedDriver();
    }

    public SingleLiveEvent<com.apollographql.apollo.api.Error> getSavedDriverError() {
        return driverGQLRepository.getSavedDriverError();
    }

    public SingleLiveEvent<kz.raldanor.okauto.Reborn.API.BaseClasses.Error> getSetOwnIinError() {
        return iinRepository.getSetOwnIinError();
    }

    public SingleLiveEvent<String> getSetOwnIinResponse() {
        return iinRepository.getSetOwnIinResponse();
    }

    public SingleLiveEvent<Boolean> getShowDelayedAlert() {
        return showDelayedAlert;
    }

    public Iin getTransitionIin() {
        return transitionIin;
    }

    /**
     * Annotated for worker-thread callers; it must not be called on the main thread.
     */
    @WorkerThread
    public void insertIin(Iin iin) {
        iinRepository.insertAsync(iin);
    }

    /**
     * Returns the repository's answer synchronously, so the caller blocks on a worker thread until
     * it is known.
     */
    @WorkerThread
    public boolean isIinExists(String iin) {
        return iinRepository.isIinExistsAsync(iin);
    }

    public boolean isPrivacyAccepted() {return controller.getPrivacyAcceptanceStatus();}

    public void openPrivacy(Context context) {controller.openPrivacyAgreement(context);}

    void penaltyCheckCreate(String userIin) {
        penaltyGQLRepository.penaltyCheck(userIin);
    }

    public void saveDriver(String iin) {
        driverGQLRepository.driverCreate(iin);
    }

    public void sendAddIinAnalytics (Context context) {controller.sendAddIinAnalytics(context);}

    public void setBackground(View view, Drawable drawable) {controller.setBackground(view,drawable);}

    /**
     * Example with pageCount 3 and the counter at 0: ticks show pages 0, 1 and 2, and on page 2
     * the counter resets, so the next tick shows page 0 again.
     */
    public void setBannerSlideTimer(ViewPager viewPager, int pageCount) {
        update =  new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentBannerItem);
                // If pageCount is 1, the counter stays at 0 and every tick re-selects the same
                // page.
                if (currentBannerItem == pageCount - 1) { // Last page we have in our viewpager
                    currentBannerItem = 0; // That's why i'm going back to first page
                } else {
                    currentBannerItem += 1; // if we haven't reached last page, just keep scrolling..
                }
            }
        };
        // Only the first call schedules the task, with no initial delay and a period of 6000 ms;
        // later calls just swap the runnable.
        if (swipeTimer == null) {
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Posting through the handler moves the ViewPager change off the Timer's
                    // background thread.
                    handler.post(update);
                }
            }, 0, 6000);
        }
    }

    public void setIinInputMask(IinMaskFilledInterface iinMaskFilledInterface, EditText editText) {
        new InputMaskHandler(iinMaskFilledInterface).handleUserIinInput(editText);
    }

    public void setOnPageChangeListener(ViewPager viewPager, PageIndicatorView pageIndicatorView) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                pageIndicatorView.setSelection(position);
                // Keeps the shared counter in step with manual swipes, so auto-scroll continues
                // from the page the user chose; setCurrentItem in update also triggers this
                // callback before the counter is incremented.
                currentBannerItem = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    public void setOwnIin(String iin) {iinRepository.setOwnIin(iin);}

    /**
     * Clears the previous own flag before marking this IIN, then notifies getOwnedIinCallback
     * observers with the updated entity.
     */
    public void setOwnIinInDatabase(Iin iin) {
        iinRepository.removeOwnIinAsync();
        iin.setOwn(true);
        iinRepository.update(iin);
        setOwnedIin.postValue(iin);
    }

    public void showDelayedPenaltyAlert(Boolean isBecameAuthorized) {
        showDelayedAlert.postValue(isBecameAuthorized);
    }

    public void updateIin(Iin iin) {iinRepository.update(iin);}

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregistering stops the interactor from calling back into a cleared view model;
        // cancelling the timer and removing handler callbacks stops pending banner updates.
        authorizationStatusInteractor.deleteObserver(authorizationObserver);
        if (swipeTimer != null) swipeTimer.cancel();
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    void openBills(Context context) {
        Intent intent = new Intent(context, BillsActivity.class);
        context.startActivity(intent);
    }

    void bindFocusChange(TextInputLayout textInputLayout, EditText editText, RelativeLayout relativeLayout) {
        controller.onFocusChangeBinder(textInputLayout, editText, relativeLayout);
    }

    Integer measurePxInDp(Integer sourcePx) {
        return controller.measurePxInDp(sourcePx);
    }

    /**
     * Must be called before the IIN bottom sheet is shown, because its actions dereference this
     * value.
     */
    void setTransitionIin(Iin iin) {
        this.transitionIin = iin;
    }

    void hideKeyboard(Activity activity) {
        controller.hideKeyboard(activity);
    }

    /**
     * Returns this same view model instance, not a new or shared one.
     */
    public MainViewModel getInstance() {
        return this;
    }
}
