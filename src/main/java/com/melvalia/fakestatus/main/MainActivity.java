/*
 * Hosts a tab pager and receives the add-comment and add-status callbacks. onCreate builds the two
 * lists before CreateTab hands them to FragmentPageAdapter. New comments are not stored in this
 * activity; they are posted on the default EventBus. A new status replaces the single entry held
 * in Status.
 */
package com.melvalia.fakestatus.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.astuetz.PagerSlidingTabStrip;
import com.melvalia.fakestatus.Configs.FragmentPageAdapter;
import com.melvalia.fakestatus.Configs.UpdateCommentEvent;
import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.callbacks.AddCommentCallback;
import com.melvalia.fakestatus.callbacks.AddStatusCallback;
import com.melvalia.fakestatus.models.Comment;
import com.test.sdk.AppConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AppCompatActivity implements AddCommentCallback, AddStatusCallback {

    public ArrayList<Comment> Status;
    public ArrayList<Comment> comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppConfig.config(this);

        // Status starts with one placeholder Comment, and OnAddStatusClicked keeps it at exactly
        // one entry.
        Status = new ArrayList<>();
        Status.add(new Comment());

        comments = new ArrayList<>();

        // Runs after both lists exist, since the adapter receives them.
        CreateTab();
    }

    public void CreateTab() {
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPageAdapter(getSupportFragmentManager(), comments, Status));

        PagerSlidingTabStrip tab = findViewById(R.id.tabs);
        tab.setBackgroundColor(getResources().getColor(R.color.background_button_normal));
        tab.setTextColor(getResources().getColor(R.color.write));
        tab.setViewPager(viewPager);
    }

    @Override
    public void OnAddCommentClick(Comment comment) {
        // The comments list is left unchanged; only subscribers on the default bus see the event.
        EventBus.getDefault().post(new UpdateCommentEvent(comment));
    }

    @Override
    public void OnAddStatusClicked(Comment comment) {
        // Cleared and refilled in place, so the list object passed to the adapter stays the same.
        Status.clear();
        Status.add(comment);
    }
}
