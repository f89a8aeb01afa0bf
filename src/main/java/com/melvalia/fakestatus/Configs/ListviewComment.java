/*
 * Adapter that turns each Comment in a list into a comment_layout row for a ListView, loading the
 * avatar from its stored URI string with Glide or falling back to a default picture.
 */
package com.melvalia.fakestatus.Configs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.models.Comment;

import java.util.ArrayList;

public class ListviewComment extends ArrayAdapter<Comment>{
    Context context;
    public ListviewComment(Context context, int resource, ArrayList<Comment> cmts) {
        super(context, resource, cmts);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Rows are recycled: a non-null convertView is reused as it is, so every branch below must
        // set each view it touches, or the row would keep the previous comment's data.
        if (v == null){
            v = LayoutInflater.from(getContext()).inflate(R.layout.comment_layout, null);
        }
        Comment comment = getItem(position);
        if (comment != null){
            ImageView image = v.findViewById(R.id.image__cmt);
            TextView date = v.findViewById(R.id.time__cmt);
            TextView name = v.findViewById(R.id.name__cmt);
            TextView content = v.findViewById(R.id.content__cmt);
            TextView like = v.findViewById(R.id.like_number__cmt);
            ImageView likeIcon = v.findViewById(R.id.like_icon);

            // A null image means no picture was picked; both branches set the ImageView, so a
            // recycled row never keeps an old avatar.
            if (comment.getImage() == null){
                image.setImageResource(R.drawable.avatar_default);
            }
            else {
                Glide.with(context).load(comment.getImage()).into(image);
            }
            // The code calls equals on the date here and on the like count below, so both must be
            // non-null for any comment shown; an empty date is shown as placeholder text.
            if (comment.getDate().equals("")){
                date.setText("unknows");
            }else{
                date.setText(comment.getDate());
            }
            name.setText(comment.getName());
            content.setText(comment.getContent());
            if (!comment.getLike().equals("")) {
                like.setText(comment.getLike());
                likeIcon.setImageResource(R.drawable.like_icon);
            } else {
                // A recycled row may still show another comment's likes.
                like.setText("");
                likeIcon.setImageDrawable(null);
            }
        }
        return v;
    }
}
