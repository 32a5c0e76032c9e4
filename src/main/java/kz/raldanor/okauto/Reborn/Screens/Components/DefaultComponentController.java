/*
 * Collects small UI helpers shared by components: toggling the soft keyboard, setting a view
 * background across API levels, and sending analytics events for driver and car submission. The
 * keyboard methods need the Context constructor; the others take what they need as parameters.
 * Each analytics method picks its event by whether the passed activity's simple class name equals
 * CarChecksActivity's. That screen gets the PaidCarNotification event, and every other activity
 * gets the Insurance event.
 */
package kz.raldanor.okauto.Reborn.Screens.Components;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;
import kz.raldanor.okauto.Reborn.Screens.CarChecks.CarChecksActivity;

public class DefaultComponentController {

    private Context context;

    public DefaultComponentController(Context context) {
        this.context = context;
    }

    public DefaultComponentController(){}
    public void closeKeyboard() {
        // Both keyboard methods call toggleSoftInput, which hides the keyboard if it is shown and
        // shows it otherwise; they differ only in the SHOW_IMPLICIT versus SHOW_FORCED flag.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void setBackground(View view, Drawable backgroundResource) {
        // View.setBackground exists from API 16 (Jelly Bean); older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundResource);
        } else {
            view.setBackgroundDrawable(backgroundResource);
        }
    }

    public void handleDriverSubmitSuccessAnalytics(Activity activity, AnalyticsService analytics) {
        // Only the exact class's simple name matches, so any other activity, including a subclass
        // of CarChecksActivity, takes the else branch.
        if (activity.getClass().getSimpleName().equals(CarChecksActivity.class.getSimpleName())) {
            analytics.sendYandexReport("addDriverPaidCarNotificationEvent");
        } else {
            analytics.sendYandexReport("addDriverInsuranceEvent");
        }
    }

    public void handleDriverSubmitErrorAnalytics(Activity activity, String message, AnalyticsService analytics) {
        if (activity.getClass().getSimpleName().equals(CarChecksActivity.class.getSimpleName())) {
            // The message is placed between the quotes as it is; for a message x the params are
            // {"iinValidateError":"x"}.
            analytics.sendYandexReportWithParams("addDriverPaidCarNotificationErrorEvent", "{\"iinValidateError\":\"" + message + "\"}" );
        } else {
            analytics.sendYandexReportWithParams("addDriverInsuranceErrorEvent", "{\"iinValidateError\":\"" + message + "\"}" );
        }
    }

    public void handleCarSubmitSuccessAnalytics(Activity activity, AnalyticsService analytics) {
        if (activity.getClass().getSimpleName().equals(CarChecksActivity.class.getSimpleName())) {
            analytics.sendYandexReport("addCarNumberPaidCarNotificationEvent");
        } else {
            analytics.sendYandexReport("addCarInsuranceEvent");
        }
    }

    public void handleCarSubmitErrorAnalytics(Activity activity, String message, AnalyticsService analytics) {
        if (activity.getClass().getSimpleName().equals(CarChecksActivity.class.getSimpleName())) {
            // Example: the message timeout on CarChecksActivity sends
            // addCarNumberPaidCarNotificationErrorEvent with {"carCheckError":"timeout"}.
            analytics.sendYandexReportWithParams("addCarNumberPaidCarNotificationErrorEvent", "{\"carCheckError\":\"" + message + "\"}" );
        } else {
            analytics.sendYandexReportWithParams("addCarInsuranceErrorEvent", "{\"carCheckError\":\"" + message + "\"}" );
        }
    }

}
