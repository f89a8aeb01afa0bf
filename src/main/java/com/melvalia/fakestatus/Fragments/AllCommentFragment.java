/*
 * Shows a list of comments in a ListView and grows it as comments arrive on the default EventBus.
 * newInstance puts the page number in the fragment's arguments and the given list in a static
 * field. onCreateView builds a ListviewComment adapter on that list. While the fragment is
 * started, each UpdateCommentEvent appends its comment to the same list and tells the adapter to
 * redraw, so the new row appears without the view being built again.
 */
package com.melvalia.fakestatus.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvalia.fakestatus.Configs.ListviewComment;
import com.melvalia.fakestatus.Configs.UpdateCommentEvent;
import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.models.Comment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists every comment. It is the page next to Add Comment, so it is started while a comment is
 * added and appends it to the list that it shares with ShowResultFragment.
 */
public class AllCommentFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    /**
     * Static, so the list passed to the latest newInstance call is the one that every instance
     * reads and appends to.
     */
    public static ArrayList<Comment> Allcomment;
    ListviewComment listviewCommentAdapter;

    public static AllCommentFragment newInstance(int page, ArrayList<Comment> comments){
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        AllCommentFragment fragment = new AllCommentFragment();
        fragment.setArguments(args);
        Allcomment = comments;
        return fragment;
    }
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Fails if the fragment was made without newInstance, since there are then no arguments to
        // read.
        mPage = getArguments().getInt(ARG_PAGE);
    }
    @Subscribe
    public void UpdateEvent(UpdateCommentEvent event){
        Allcomment.add(event.mComment);
        listviewCommentAdapter.notifyDataSetChanged();
    }
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_comment_layout, container, false);
        ListView allCmt = view.findViewById(R.id.listview_comment_all);
        listviewCommentAdapter = new ListviewComment(getActivity(), R.layout.comment_layout, Allcomment);
        allCmt.setAdapter(listviewCommentAdapter);
        return view;
    }
}
