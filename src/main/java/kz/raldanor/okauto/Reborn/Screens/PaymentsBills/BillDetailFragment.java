/*
 * Shows the receipt of one bill that was picked on the list screen. The fragment and
 * BillsListFragment share one BillsViewModel scoped to the activity, so the bill stored with
 * setViewingBill reaches this screen through the getViewingBill observer. Each row is a bold label
 * joined to its value, with "-" shown when the value is null. A PDF of the receipt can be opened
 * from the in-layout button or from the toolbar item. Both paths call openReceiptPdf, which reads
 * the view model's current bill when the click happens.
 */
package kz.raldanor.okauto.Reborn.Screens.PaymentsBills;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.API.AppClasses.Bill;
import kz.raldanor.okauto.Reborn.CommonComponents.Helpers.PolygraphyHelper;
import kz.raldanor.okauto.Reborn.CommonComponents.Middleware.AnalyticsService;

public class BillDetailFragment extends Fragment {

    private BillsViewModel viewModel;
    private View view;
    private TextView date, paymentId, iin, fullName, invoiceId, bankName, bankBeneficiary, paymentSystemProvider,
            beneficiaryName,
            penaltyDescription, penaltyDate, blankNumber, shekteuAltId, kno, kbk, knp,
            price, paymentCommission, priceTotal, payCode, paymentInfo, otherInfo;
    private ImageView alfa_stamp_holder, acb_stamp_holder;
    private RelativeLayout generatePDF;
    private PolygraphyHelper polygraphyHelper;
    private AnalyticsService analyticsService;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because onCreateView has already returned the inflated layout
        // before onActivityCreated runs.
        view = getView();

        analyticsService = new AnalyticsService(getActivity());
        analyticsService.sendAnalytics("reborn_BillsDetail", "open");

        polygraphyHelper = new PolygraphyHelper(getActivity());
        // The activity scope makes this the same view model instance the list fragment wrote the
        // selected bill into. A fragment-scoped provider would create an empty instance, and no
        // bill would ever arrive.
        viewModel = ViewModelProviders.of(getActivity()).get(BillsViewModel.class);

        getActivity().setTitle("Квитанция");
        alfa_stamp_holder = view.findViewById(R.id.alfa_stamp_holder);
        acb_stamp_holder = view.findViewById(R.id.acb_stamp_holder);
        date = view.findViewById(R.id.date);
        paymentId = view.findViewById(R.id.paymentId);
        iin = view.findViewById(R.id.iin);
        fullName = view.findViewById(R.id.fullName);
        invoiceId = view.findViewById(R.id.invoiceId);
        bankName = view.findViewById(R.id.bankName);
        bankBeneficiary = view.findViewById(R.id.bankBeneficiary);
        paymentSystemProvider = view.findViewById(R.id.paymentSystemProvider);
        beneficiaryName = view.findViewById(R.id.beneficiaryName);
        penaltyDescription = view.findViewById(R.id.penaltyDescription);
        penaltyDate = view.findViewById(R.id.penaltyDate);
        blankNumber = view.findViewById(R.id.blankNumber);
        shekteuAltId = view.findViewById(R.id.shekteuAltId);
        kno = view.findViewById(R.id.kno);
        kbk = view.findViewById(R.id.kbk);
        knp = view.findViewById(R.id.knp);
        price = view.findViewById(R.id.price);
        paymentCommission = view.findViewById(R.id.paymentCommission);
        priceTotal = view.findViewById(R.id.priceTotal);
        payCode = view.findViewById(R.id.payCode);
        paymentInfo = view.findViewById(R.id.paymentInfo);
        otherInfo = view.findViewById(R.id.otherInfo);
        generatePDF = view.findViewById(R.id.generatePDF);

        // The contact and FAQ rows are built once as a bold label plus a highlighted value. The
        // whole TextView is the click target, not only the highlighted part.
        paymentInfo.setText(TextUtils.concat(polygraphyHelper.setTextBald("По вопросам оплаты: "), polygraphyHelper.setTextHilighted("support@carpay.example")));
        otherInfo.setText(TextUtils.concat(polygraphyHelper.setTextBald("Подробнее: "), polygraphyHelper.setTextHilighted("carpay.example/faq")));

        paymentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.sendSupportEmail(getActivity());
            }
        });

        otherInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.openFaq(getActivity());
            }
        });

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // LiveData hands its current value to a new observer, so the rows fill as soon as the view
        // exists, including when the screen is shown again.
        viewModel.getViewingBill().observe(getViewLifecycleOwner(), new Observer<Bill>() {
            @Override
            public void onChanged(Bill bill) {
                // Closed date and closed time are joined with a comma. Each one is replaced by "-"
                // on its own, so a missing time still leaves the date visible.
                date.setText(TextUtils.concat(polygraphyHelper.setTextBald("Дата: "), checkForNull(bill.getClosedDate()), ", ", checkForNull(bill.getClosedTime())));
                paymentId.setText(TextUtils.concat(polygraphyHelper.setTextBald("Номер квитанции: "), checkForNull(String.valueOf(bill.getPaymentId()))));
                iin.setText(TextUtils.concat(polygraphyHelper.setTextBald("ИИН: "), checkForNull(bill.getIin())));
                fullName.setText(TextUtils.concat(polygraphyHelper.setTextBald("ФИО: "), checkForNull(bill.getFullName())));
                invoiceId.setText(TextUtils.concat(polygraphyHelper.setTextBald("Номер инвойса: "), checkForNull(bill.getInvoiceId())));
                bankName.setText(TextUtils.concat(polygraphyHelper.setTextBald("Банк-отправитель: "), checkForNull(bill.getBankName())));
                bankBeneficiary.setText(TextUtils.concat(polygraphyHelper.setTextBald("Банк-бенефициар: "), checkForNull(bill.getBankBeneficiary())));

                beneficiaryName.setText(TextUtils.concat(polygraphyHelper.setTextBald("Получатель: "), checkForNull(bill.getBeneficiaryName())));
                penaltyDescription.setText(TextUtils.concat(polygraphyHelper.setTextBald("Описание: "), checkForNull(bill.getPenaltyDescription())));
                penaltyDate.setText(TextUtils.concat(polygraphyHelper.setTextBald("Дата нарушения: "), checkForNull(bill.getPenaltyDate())));
                blankNumber.setText(TextUtils.concat(polygraphyHelper.setTextBald("Номер протокола: "), checkForNull(bill.getBlankNumber())));

                kno.setText(TextUtils.concat(polygraphyHelper.setTextBald("КНО: "), checkForNull(bill.getKno())));
                kbk.setText(TextUtils.concat(polygraphyHelper.setTextBald("КБК: "), checkForNull(bill.getKbk())));
                knp.setText(TextUtils.concat(polygraphyHelper.setTextBald("КНП: "), checkForNull(bill.getKnp())));

                // The price is turned into a String and passed through numberBeautify, then a
                // space and the tenge sign are appended. The commission row follows the same
                // steps.
                price.setText(TextUtils.concat(polygraphyHelper.setTextBald("Сумма: "), polygraphyHelper.numberBeautify(checkForNull(String.valueOf(bill.getPrice()))), " ", "₸"));
                paymentCommission.setText(TextUtils.concat(polygraphyHelper.setTextBald("Комиссия: "), polygraphyHelper.numberBeautify(checkForNull(bill.getPaymentCommission())), " ", "₸"));
                // The total is shown exactly as the bill returns it, with no label, formatting or
                // null placeholder.
                priceTotal.setText(bill.getPriceWithCommission());
                payCode.setText(TextUtils.concat(polygraphyHelper.setTextBald("Код проверки eGov: "), checkForNull(bill.getPayCode())));

                // The material number row is only filled and shown when the bill has that value.
                // Otherwise the row keeps whatever visibility the layout gives it.
                if (bill.getShekteuAltId() != null) {
                    shekteuAltId.setText(TextUtils.concat(polygraphyHelper.setTextBald("Номер материала: "), checkForNull(bill.getShekteuAltId())));
                    shekteuAltId.setVisibility(View.VISIBLE);
                }
                // For the "alfa" provider, the provider text and the acb stamp are hidden and the
                // alfa stamp is shown, tilted 15 degrees. Any other provider leaves the layout's
                // default visibility unchanged.
                if (bill.getProvider().equals("alfa")) {
                    paymentSystemProvider.setVisibility(View.GONE);
                    alfa_stamp_holder.setVisibility(View.VISIBLE);
                    alfa_stamp_holder.setRotation(15);
                    acb_stamp_holder.setVisibility(View.GONE);
                }

                // The listener is set again on every emission. Because openReceiptPdf reads the
                // bill only when clicked, the PDF always matches the bill that is currently being
                // viewed.
                generatePDF.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.openReceiptPdf(getActivity());
                        analyticsService.sendAnalytics("reborn_BillsDetail", "generatePdf");
                    }
                });

            }
        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu item uses the same id, R.id.generatePDF, as the layout button.
        // onOptionsItemSelected matches on that id.
        inflater.inflate(R.menu.menu_toolbar_generate_pdf, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this call, the fragment never receives onCreateOptionsMenu, and the toolbar PDF
        // item would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_bill_detail, container, false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar path does the same thing as the layout button but logs a different analytics
        // event. Returning true consumes the selection.
        if (item.getItemId() == R.id.generatePDF) {
            viewModel.openReceiptPdf(getActivity());
            analyticsService.sendAnalytics("reborn_BillsDetail", "generatePDF_toolbar");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the string unchanged, or "-" for null, so an absent field shows a dash instead of
     * being blank.
     */
    private String checkForNull(String string) {
        if (string != null) {
            return string;
        } else {
            return "-";
        }
    }


}
