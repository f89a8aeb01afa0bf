/*
 * Preview page that renders the composed status with all its comments, and can save that rendering
 * as a JPEG and then open or share the file. newInstance keeps the comment and status lists in
 * static fields, so every instance shares them, and they are the same list objects the pager
 * adapter holds. While the page is started it listens on the default EventBus and appends each
 * posted comment to that shared list, refreshing the ListView adapter built in onCreateView.
 * Saving goes through saveResultImage, which on success opens Shareimage using the path it stored
 * in pathImage.
 */
package com.melvalia.fakestatus.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvalia.fakestatus.Configs.ListviewComment;
import com.melvalia.fakestatus.Configs.UpdateCommentEvent;
import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.models.Comment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowResultFragment extends Fragment{
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    /**
     * Static and assigned in newInstance, so each call replaces the lists seen by every instance
     * of this class.
     */
    public static ArrayList<Comment> Allcomment;
    public static ArrayList<Comment> Status;
    /**
     * The view whose rendering is captured into the saved image.
     */
    RelativeLayout resultFrame;
    private String pathImage;
    ListviewComment listviewCommentAdapter;
    public static ShowResultFragment newInstance(int page, ArrayList<Comment> comments, ArrayList<Comment> Status){
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        ShowResultFragment fragment = new ShowResultFragment();
        fragment.setArguments(args);
        Allcomment = comments;
        ShowResultFragment.Status = Status;
        return fragment;
    }
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }
    @Subscribe
    public void UpdateEvent(UpdateCommentEvent event){
        // This adds to the same list object the adapter was built on, so notifyDataSetChanged is
        // enough for the new row to appear. listviewCommentAdapter is set in onCreateView, which
        // runs before onStart registers this subscriber.
        Allcomment.add(event.mComment);
        listviewCommentAdapter.notifyDataSetChanged();
    }
    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so comments posted while
        // this page is stopped are not added by it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_result, container, false);
        resultFrame = view.findViewById(R.id.Show_result);
        ImageView imageStatus = view.findViewById(R.id.image_stt_show);
        ListView allCmt = view.findViewById(R.id.listview_comment_show);
        TextView nameStatus = view.findViewById(R.id.name_stt_show);
        TextView contentStatus = view.findViewById(R.id.content_stt_show);
        TextView timeStatus = view.findViewById(R.id.time_stt_show);
        TextView LikeNumberStatus = view.findViewById(R.id.like_number_stt_show);
        ImageView likeIcon = view.findViewById(R.id.like_icon_show);
        TextView likeThis = view.findViewById(R.id.like_this);

        Button saveImage = view.findViewById(R.id.save_image);

        // Only the first entry of Status is shown, so Status must hold at least one Comment before
        // this view is created.
        if (Status.get(0).getImage() != null) {
            Glide.with(getActivity()).load(Status.get(0).getImage()).into(imageStatus);
        }else{
            imageStatus.setImageResource(R.drawable.avatar_default);
        }
        nameStatus.setText(Status.get(0).getName());
        contentStatus.setText(Status.get(0).getContent());
        timeStatus.setText(Status.get(0).getDate());
        // When the like is null, the icon, the like-this text and the count are not set here and
        // keep whatever show_result gives them; AddStatusFragment sends null when its like field
        // is empty.
        if (Status.get(0).getLike() != null){
            likeIcon.setImageResource(R.drawable.like_icon);
            likeThis.setText(R.string.like_this);
            LikeNumberStatus.setText(Status.get(0).getLike());
        }
        // ArrayAdapter works on the given list itself rather than a copy, so rows appended to
        // Allcomment through UpdateEvent are picked up on refresh.
        listviewCommentAdapter = new ListviewComment(getActivity(), R.layout.comment_layout, Allcomment);
        allCmt.setAdapter(listviewCommentAdapter);

        saveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResultImage();
            }
        });

        return view;
    }
    /**
     * Asks for confirmation first. On Save it captures resultFrame and writes it to external
     * storage, then offers view or share, or says that the write failed.
     */
    private void saveResultImage(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        // Clears the window's default background, so only what dialog_layout draws is visible.
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        Button btnNo = dialog.findViewById(R.id.btn_no);
        Button btnYes = dialog.findViewById(R.id.btn_yes);
        TextView question = dialog.findViewById(R.id.question_dialog);
        btnNo.setText("Cancel");
        btnYes.setText("Save");
        question.setText("Save Image ?");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the drawing cache enabled, getDrawingCache returns a bitmap of resultFrame
                // as it is currently drawn, including the status and its comment list.
                resultFrame.setDrawingCacheEnabled(true);
                // Receives the JPEG encoding of the captured bitmap at quality 100, the highest
                // value, and is written to the file in a single call.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The name is FCFB_ followed by the local date and time to the second in the
                // yyyyMMdd_HHmmss pattern, with Locale.US keeping the digits ASCII, so two saves
                // in the same second get the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                String imageFileName = "FCFB" + "_" + timeStamp ;

                Bitmap currImage = resultFrame.getDrawingCache();
                // Compress to image
                currImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                // Create new file
                // Kept in a field because Shareimage builds its URIs from it.
                pathImage = Environment.getExternalStorageDirectory() + File.separator + imageFileName + ".jpg";
                // The file sits directly in the root of external storage.
                File f = new File(pathImage);
                try {
                    // The boolean result is not checked: when a file of that name already exists,
                    // the stream below opens it and overwrites its contents.
                    f.createNewFile();
                    //write the bytes in file
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());

                    // Close file
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On any IOException the dialog closes, a failure toast appears and the method
                    // returns, so Shareimage is not reached.
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "Create Image Failed", Toast.LENGTH_SHORT).show();
                    return;
                }

                dialog.dismiss();
                Toast.makeText(getActivity(), "Create Image Suscess", Toast.LENGTH_SHORT).show();

                // Runs only after the file was written.
                Shareimage();
            }
        });
        dialog.show();
    }

    /**
     * Reuses dialog_layout: the "no" button becomes Show Image and the "yes" button becomes Share.
     * Expects pathImage to have been set by saveResultImage.
     */
    private void Shareimage(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        Button btnShowImage = dialog.findViewById(R.id.btn_no);
        Button btnShare = dialog.findViewById(R.id.btn_yes);
        TextView question = dialog.findViewById(R.id.question_dialog);
        question.setText("What do you want to do ?");
        btnShowImage.setText("Show Image");
        btnShare.setText("Share");
        btnShowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // Both buttons build a file URI from pathImage at click time, and neither closes
                // this dialog, so the user can view and then share the same file.
                intent.setDataAndType(Uri.fromFile(new File(pathImage)), "image/*");
                startActivity(intent);
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pathImage)));
                shareIntent.setType("image/jpeg");
                startActivity(Intent.createChooser(shareIntent, "Share with"));
            }
        });
        dialog.show();
    }
}
