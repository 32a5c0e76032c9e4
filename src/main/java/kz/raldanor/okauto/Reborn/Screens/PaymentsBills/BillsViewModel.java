/*
 * Holds the state and actions of the bills screens, shared by the list and detail fragments
 * through activity scope. The list and error LiveData belong to BillsRepository and are returned
 * as they are; loadBillsList asks the repository to fill them. The bill being viewed is the only
 * state this class owns. It must be set before the detail screen or openReceiptPdf uses it. The
 * remaining methods send the user out to an email app, the receipt PDF or the FAQ page.
 */
package kz.raldanor.okauto.Reborn.Screens.PaymentsBills;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.AppClasses.Bill;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.BackendUrl;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.CustomTabsHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.DefaultQueryParameters;
import kz.raldanor.okauto.Reborn.Repositories.BillsRepository;

public class BillsViewModel extends AndroidViewModel {

    private static final String TAG = "BillsViewModel";
    private BillsRepository repository;
    /**
     * Written by the list screen when a row is tapped, and read by the detail screen's observer
     * and by openReceiptPdf.
     */
    private MutableLiveData<Bill> viewingBill;

    public BillsViewModel(@NonNull Application application) {
        super(application);
        repository = new BillsRepository();
        viewingBill = new MutableLiveData<>();
    }

    void setViewingBill(Bill bill) {
        // setValue dispatches immediately and must run on the main thread; the row click handler
        // that calls it does.
        viewingBill.setValue(bill);
    }

    void sendSupportEmail(Context context) {
        // ACTION_SENDTO with bare "mailto:" data limits the handlers to email apps, and the
        // address and subject go in extras. If no app can handle it, the exception is only printed
        // and the user sees nothing.
        Intent Email = new Intent(Intent.ACTION_SENDTO);
        Email.setData(Uri.parse("mailto:"));
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@carpay.example"});
        Email.putExtra(Intent.EXTRA_SUBJECT, "Оплата в приложении CarPay");
        try {
            context.startActivity(Intent.createChooser(Email, "Отправить письмо через:"));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the repository's own LiveData, so fragments observe whatever the repository posts
     * after loadBillsList.
     */
    MutableLiveData<List<Bill>> getBillsList() {
        return repository.getBillsListMutableLiveData();
    }

    MutableLiveData<kz.raldanor.okauto.Reborn.API.BaseClasses.Error> getErrorLiveData() {
        return repository.getErrorMutableLiveData();
    }

    void loadBillsList() {
        repository.getBillsListRequest();
    }

    public LiveData<Bill> getViewingBill() {
        return viewingBill;
    }

    void openReceiptPdf(Context context) {
        // The URL is built from the fixed receipt path, the default raw query, and "&paymentId="
        // plus the viewing bill's payment id. It is passed through BackendUrl.of and opened in a
        // custom tab. The bill is read at call time, so setViewingBill must already have run.
        new CustomTabsHelper(context).openUrl(BackendUrl.of("https://api.carpay.example/legacy/payment/receipt.pdf" + new DefaultQueryParameters().getRawQuery() + "&paymentId=" + viewingBill.getValue().getPaymentId()));
    }

    void openFaq(Context context) {
        // The FAQ address comes from the faqUrl string resource rather than being built here.
        new CustomTabsHelper(context).openUrl(context.getString(R.string.faqUrl));
    }

}
