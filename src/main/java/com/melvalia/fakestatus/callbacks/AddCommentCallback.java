/*
 * Declares the hook that hands a clicked Comment to an implementer.
 */
package com.melvalia.fakestatus.callbacks;

import com.melvalia.fakestatus.models.Comment;

public interface AddCommentCallback {
    void OnAddCommentClick(Comment comment);
}
