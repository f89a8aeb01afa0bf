/*
 * Form page for composing the status that the result page shows, with an optional picked image, a
 * name, content, like count and time. Create sends a Comment to the host through AddStatusCallback
 * but leaves the form filled, so the status can be edited and sent again; Clear resets every field
 * and the image. The picked image is kept as a URI string in uriImageStatus between
 * onActivityResult and Create.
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
import android.widget.Toast;

import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.callbacks.AddStatusCallback;
import com.melvalia.fakestatus.models.Comment;

public class AddStatusFragment extends Fragment {
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final int REQUEST_CODE = 2;
    private int mPage;
    /**
     * Null until an image is picked and again after Clear; ShowResultFragment shows the default
     * avatar for a status whose image is null.
     */
    public String uriImageStatus;
    ImageView imageView;
    private AddStatusCallback addStatusCallback;

    public static AddStatusFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        AddStatusFragment fragment = new AddStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_status_layout, container, false);
        imageView = view.findViewById(R.id.image_stt);
        final EditText nameStatus = view.findViewById(R.id.name_stt);
        final EditText contentStatus = view.findViewById(R.id.content_stt);
        final EditText likeStatus = view.findViewById(R.id.like_stt);
        final EditText timeStatus = view.findViewById(R.id.time_stt);
        final Button create = view.findViewById(R.id.btn_add_stt);
        final Button clear = view.findViewById(R.id.clear_stt);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_CODE);
            }
        });
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty like field becomes null rather than an empty string, because
                // ShowResultFragment sets the like icon and text only when the status's like is
                // non-null. For example, leaving the field blank skips them, while typing 12 shows
                // 12 with the icon.
                String like = likeStatus.getText().toString().equals("") ? null:likeStatus.getText().toString();
                Comment comment = new Comment(uriImageStatus, nameStatus.getText().toString(),contentStatus.getText().toString(),like, timeStatus.getText().toString());
                addStatusCallback.OnAddStatusClicked(comment);
                Toast.makeText(getActivity(), "Create a status success", Toast.LENGTH_SHORT).show();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameStatus.setText("");
                contentStatus.setText("");
                likeStatus.setText("");
                timeStatus.setText("");
                // Resets the preview as well as the stored URI, so the next Create sends no image.
                imageView.setImageResource(R.drawable.avatar_default);
                uriImageStatus = null;
            }
        });
        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this fragment's request code replaces the image; a cancelled
        // chooser keeps the previous one.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            Uri uri = data.getData();
            uriImageStatus = uri + "";
            imageView.setImageURI(uri);
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement AddStatusCallback; a failed cast is printed and leaves the
            // callback null.
            addStatusCallback = (AddStatusCallback) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
