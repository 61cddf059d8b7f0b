/*
 * Supplies the four fragments of the main screen's ViewPager2 tabs, creating a new fragment for
 * each position the pager asks for.
 */
package com.dalreren.quotesdaily;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalreren.quotesdaily.fragments.AuthorsFragment;
import com.dalreren.quotesdaily.fragments.CategoriesFragment;
import com.dalreren.quotesdaily.fragments.FavoritesFragment;
import com.dalreren.quotesdaily.fragments.HomeFragment;

public class ViewPagerAdapter extends FragmentStateAdapter {

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Same order as the tab titles in MainActivity
        switch (position) {
            case 1:
                return new CategoriesFragment();
            case 2:
                return new AuthorsFragment();
            case 3:
                return new FavoritesFragment();
            // Position 0, and any position outside 1 to 3, ends up here and gives the Home tab.
            default:
                return new HomeFragment();
        }
    }

    @Override
    public int getItemCount() {
        // This count must match the cases above, because the pager only requests positions 0 to 3.
        return 4;
    }
}
