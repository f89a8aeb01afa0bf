/*
 * Form page for composing one comment: the user may pick an avatar image and type a name, content,
 * like count and time, and Add wraps these into a Comment passed to the host activity through
 * AddCommentCallback. The picked image travels as a URI string in uriImageCmt, which
 * onActivityResult sets and Clear resets to null. After each add the form is cleared, so every
 * comment starts from the default avatar and empty fields.
 */
package com.melvalia.fakestatus.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.callbacks.AddCommentCallback;
import com.melvalia.fakestatus.models.Comment;

public class AddCommentFragment extends Fragment{
    public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 2;
    private int mPage;
    /**
     * String form of the chosen image URI, or null while none is chosen; it is passed into each
     * new Comment.
     */
    public String uriImageCmt;
    ImageView imageView;
    private AddCommentCallback addCommentCallback;

    public static AddCommentFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        AddCommentFragment fragment = new AddCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Fragment arguments are kept when the fragment is recreated, so this reads back the page
        // index that newInstance stored.
        mPage = getArguments().getInt(ARG_PAGE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_comment_layout, container, false);

        imageView = view.findViewById(R.id.image_add_cmt);
        final EditText nameAddCmt = view.findViewById(R.id.name_add_cmt);
        final EditText contentAddCmt = view.findViewById(R.id.content_add_cmt);
        final EditText likeAddCmt = view.findViewById(R.id.like_add_cmt);
        final EditText timeAddCmt = view.findViewById(R.id.time_add_cmt);
        Button addCmt = view.findViewById(R.id.btn_add_cmt);
        Button clear = view.findViewById(R.id.btn_clear_cmt);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE);
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clear(nameAddCmt, contentAddCmt, likeAddCmt, timeAddCmt);
            }
        });
        addCmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uriImageCmt is null here unless an image was picked since the last clear. The
                // like text is passed as typed, so an empty field gives an empty string, which
                // ListviewComment treats as no likes.
                Comment comment = new Comment(uriImageCmt, nameAddCmt.getText().toString(),
                            contentAddCmt.getText().toString(),
                            likeAddCmt.getText().toString(),
                            timeAddCmt.getText().toString());
                addCommentCallback.OnAddCommentClick(comment);
                Toast.makeText(getActivity(), "Add a comment Success", Toast.LENGTH_SHORT).show();
                // Strings are immutable, so clearing the form after the callback does not change
                // the Comment that was already sent.
                Clear(nameAddCmt, contentAddCmt, likeAddCmt, timeAddCmt);
            }
        });
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Uri uri = data.getData();
            // Kept as a string because Comment takes the image as a String; the ImageView shows
            // the picked URI at once as a preview.
            uriImageCmt = uri + "";
            imageView.setImageURI(uri);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement AddCommentCallback; if the cast fails, the
            // exception is only printed and the callback stays null.
            addCommentCallback = (AddCommentCallback) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void Clear(TextView nameAddCmt, TextView contentAddCmt, TextView likeAddCmt, TextView timeAddCmt){
        imageView.setImageResource(R.drawable.avatar_default);
        uriImageCmt = null;
        nameAddCmt.setText("");
        contentAddCmt.setText("");
        likeAddCmt.setText("");
        timeAddCmt.setText("");
    }
}
