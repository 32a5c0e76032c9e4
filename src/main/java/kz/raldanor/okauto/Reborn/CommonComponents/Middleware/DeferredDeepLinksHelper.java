/*
 * Resolves a Firebase Dynamic Link from an incoming Intent and routes the user by the first query
 * segment of the deep link. It opens an offer banner screen, the tires screen or the car checks
 * screen, or swaps an insurance fragment into the host activity. Both listeners are bound to the
 * activity, so they are dropped if it stops before the result arrives. handleLink is asynchronous
 * and returns before any navigation happens.
 */
package kz.raldanor.okauto.Reborn.CommonComponents.Middleware;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import kz.raldanor.okauto.R;
import kz.raldanor.okauto.Reborn.Screens.CarChecks.CarChecksActivity;
import kz.raldanor.okauto.Reborn.Screens.Insurance.InsuranceSale.InsuranceSaleFragment;
import kz.raldanor.okauto.Reborn.Screens.Tires.TiresActivity;
import kz.raldanor.okauto.Reborn.Screens.banners.detailsActivity.DefaultBannerActivity;

public class DeferredDeepLinksHelper {
    private static final String TAG = "DeferredDeepLinksHelper";

    private Context context;
    private AppCompatActivity activity;

    public DeferredDeepLinksHelper(Context context) {
        this.context = context;
        // Throws ClassCastException for any Context that is not an AppCompatActivity, so the
        // helper must be built with one.
        this.activity = (AppCompatActivity) context;
    }

    private String getParameter(String link, String key) {
        return Uri.parse(link).getQueryParameter(key);
    }

    public void handleLink(Intent receivedIntent) {
        FirebaseDynamicLinks.getInstance()
              .getDynamicLink(receivedIntent)
              .addOnSuccessListener(activity, pendingDynamicLinkData -> {

                  String firstParam;
                  FragmentManager fragmentManager;
                  FragmentTransaction fragmentTransaction;
                  Fragment fragment;

                  // Get deep link from result (may be null if no link is found)
                  Uri deepLink = null;
                  // pendingDynamicLinkData is null when the intent carries no dynamic link, and
                  // nothing happens then.
                  if (pendingDynamicLinkData != null) {
                      deepLink = pendingDynamicLinkData.getLink();

                      // firstParam is the raw text between "?" and the first "&", or everything
                      // after "?", with any "=value" kept. So "...?offer&androidOfferId=5" gives
                      // "offer", while "...?offer=1" gives "offer=1" and falls to the default
                      // case. With no "?", indexOf returns -1 and the substring starts at index 0.
                      if (deepLink.toString().contains("&")) {
                          firstParam = deepLink.toString().substring(
                                deepLink.toString().indexOf("?") + 1,
                                deepLink.toString().indexOf("&")
                          );
                      } else {
                          firstParam = deepLink.toString().substring(deepLink.toString().indexOf("?") + 1);
                      }

                      switch (firstParam) {
                          case "offer":
                              Intent intent = new Intent(context, DefaultBannerActivity.class);
                              // Reads androidOfferId from the full link's query; the extra is null
                              // when that key is absent.
                              intent.putExtra("offerId", getParameter(deepLink.toString(),"androidOfferId"));
                              context.startActivity(intent);
                              break;
                          case "tires":
                              context.startActivity(new Intent(context, TiresActivity.class));
                              break;
                          case "insurance":
                              fragment = new InsuranceSaleFragment();
                              fragmentManager = activity.getSupportFragmentManager();
                              fragmentTransaction = fragmentManager.beginTransaction();
                              // Replaces whatever occupies R.id.activities_container, so the host
                              // layout must contain that view; the transaction is not added to the
                              // back stack.
                              fragmentTransaction.replace(R.id.activities_container, fragment).commit();
                              break;
                          case "subscription":
                              context.startActivity(new Intent(context, CarChecksActivity.class));
                              break;
                          default:
                              Log.d(TAG, "handleLink: invalid link identifier");
                              break;
                      }
                  }
              })
              .addOnFailureListener(activity, new OnFailureListener() {
                  @Override
                  public void onFailure(@NonNull Exception e) {
                      Log.w("", "getDynamicLink:onFailure", e);
                  }
              });
    }
}
