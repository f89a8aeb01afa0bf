/*
 * Supplies a four-tab pager for creating the status, adding a comment, listing all comments and
 * showing the result. The two lists given to the constructor are handed by reference to the list
 * and result pages, so every page works on the same comment and status objects the host holds.
 */
package com.melvalia.fakestatus.Configs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melvalia.fakestatus.Fragments.AddCommentFragment;
import com.melvalia.fakestatus.Fragments.AddStatusFragment;
import com.melvalia.fakestatus.Fragments.AllCommentFragment;
import com.melvalia.fakestatus.Fragments.ShowResultFragment;
import com.melvalia.fakestatus.models.Comment;

import java.util.ArrayList;

public class FragmentPageAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by position in getPageTitle, so its order must match the cases in getItem and its
     * length must be at least PAGE_COUNT.
     */
    private String[] tabTitles = new String [] {"Create Status", "Add Comment", "All Comment", "Show Result"};
    final int PAGE_COUNT = 4;
    public ArrayList<Comment> comments;
    public ArrayList<Comment> Status;

    public FragmentPageAdapter(FragmentManager fm, ArrayList<Comment> comments, ArrayList<Comment> Status) {
        super(fm);
         this.comments = comments;
         this.Status = Status;
    }
    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 3; the pager only asks for positions below
        // getCount, which is 4.
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = AddStatusFragment.newInstance(position);
                break;
            case 1:
                fragment = AddCommentFragment.newInstance(position);
                break;
            case 2:
                fragment = AllCommentFragment.newInstance(position, comments);
                break;
            case 3:
                fragment = ShowResultFragment.newInstance(position, comments, Status);
                break;
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
