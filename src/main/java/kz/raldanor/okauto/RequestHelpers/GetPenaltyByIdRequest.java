package kz.raldanor.okauto.RequestHelpers;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import kz.raldanor.okauto.Middleware.UrlBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one penalty check result by its id: GET penalty/<penaltyId>/ on the legacy host. The
 * result is the raw JSON body, or null when the request fails.
 */
public class GetPenaltyByIdRequest extends AsyncTask<String, Void, String> {

    private UrlBuilder urlBuilder;

    public GetPenaltyByIdRequest(Context context) {
        urlBuilder = new UrlBuilder(context);
    }

    @Override
    protected String doInBackground(String... penaltyIds) {
        Request request = new Request.Builder().url(urlBuilder.generateUrl("penalty", penaltyIds[0])).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
