package com.melvalia.fakestatus.Configs;

import com.melvalia.fakestatus.models.Comment;

/**
 * Posted on the default EventBus. AllCommentFragment.UpdateEvent, and ShowResultFragment's while
 * that page is started, appends mComment to the shared list.
 */
public class UpdateCommentEvent {
    public final Comment mComment;
    public UpdateCommentEvent(Comment comment){
        mComment = comment;
    }
}
