/*
 * Feeds the player's tab fragments and titles to a pager from two parallel lists filled by addTab.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package velbeno.listening.modules.AudioFiles.player;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's pages, one fragment per tab, in the order they were added.
 */
public class PlayerTabsAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public PlayerTabsAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Appends to both lists so each position pairs a title with its fragment. notifyDataSetChanged
     * is not called, so an attached pager is not told.
     */
    public void addTab(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    /**
     * Returns the live list, not a copy, so callers see tabs added later.
     */
    public List<String> getTitles() {
        return titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
