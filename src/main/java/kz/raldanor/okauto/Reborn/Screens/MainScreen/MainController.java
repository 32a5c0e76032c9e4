package kz.raldanor.okauto.Reborn.Screens.MainScreen;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.yandex.metrica.YandexMetrica;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.CustomTabsHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.SetBackgroundHelper;

/**
 * UI helpers of the main screen. The view model builds it with the Application.
 */
public class MainController {
    private Context context;

    public MainController(Context context) {
        this.context = context;
    }

    /**
     * Whether the privacy agreement is stored as accepted in the "UserData" preferences.
     */
    public boolean getPrivacyAcceptanceStatus() {
        SharedPreferences sharedPref = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("privacyAccepted", false);
    }

    public void openPrivacyAgreement(Context context) {
        new CustomTabsHelper(context).openUrl(context.getString(R.string.privacyAgreementUrl));
    }

    /**
     * Counts a newly added IIN, keyed by the device's ANDROID_ID.
     */
    public void sendAddIinAnalytics(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        YandexMetrica.reportEvent("addIinEvent", androidId);
    }

    public void setBackground(View view, Drawable drawable) {
        new SetBackgroundHelper().setBackground(view, drawable);
    }

    /**
     * While the IIN field has focus its frame gets the gold outline, and the input sits higher
     * (bottom padding 8 dp) so the floating hint has room; an empty field without focus goes back
     * to the plain frame and the padding 16, 3, 0, 25 dp.
     */
    public void onFocusChangeBinder(TextInputLayout textInputLayout, EditText editText, RelativeLayout relativeLayout) {
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                setBackground(relativeLayout, ContextCompat.getDrawable(context, R.drawable.layout_round_corners_with_gold_stroke));
            } else {
                setBackground(relativeLayout, ContextCompat.getDrawable(context, R.drawable.layout_round_corners));
            }
            int bottom = hasFocus || editText.getText().length() > 0 ? 8 : 25;
            textInputLayout.setPadding(measurePxInDp(16), measurePxInDp(3), 0, measurePxInDp(bottom));
        });
    }

    /**
     * A length in dp as pixels of this screen.
     */
    public Integer measurePxInDp(Integer sourceDp) {
        return Math.round(sourceDp * context.getResources().getDisplayMetrics().density);
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
