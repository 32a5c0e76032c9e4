/*
 * Pager adapter that turns each config offer into one DefaultBannerFragment, built eagerly in the
 * constructor and kept for the adapter's life.
 */
package kz.raldanor.okauto.Reborn.Screens.banners.ImageSlider;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import kz.raldanor.okauto.GetConfigQuery;

public class BannerFragmentAdapter extends FragmentPagerAdapter {

    private List<DefaultBannerFragment> fragments;
    private List<GetConfigQuery.Offer> offers;

    public BannerFragmentAdapter(@NonNull FragmentManager fm, int behavior, List<GetConfigQuery.Offer> offers) {
        super(fm, behavior);
        this.offers = offers;
        this.fragments = new ArrayList<>();
        createFragments();
    }

    /**
     * Fragments keep offer order, so page i shows offers[i]; a null offers list throws here.
     */
    private void createFragments(){

        for (GetConfigQuery.Offer offer : offers){
            this.fragments.add(new DefaultBannerFragment(offer));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public DefaultBannerFragment getItem(int position) {
        // Returns the prebuilt instance rather than creating a new fragment per call.
        return fragments.get(position);
    }
}
