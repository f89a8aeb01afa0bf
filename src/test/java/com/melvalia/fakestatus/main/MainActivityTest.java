/*
 * Runs MainActivity under Robolectric and checks it as a user would, by switching tabs, typing
 * into forms, clicking buttons, and answering the image chooser and the dialogs. Each test gets a
 * fresh activity from start and tears it down in finish. The helpers idle the main looper after
 * each click so that posted work has run before anything is asserted. State crosses tabs through
 * the activity's Status and comments lists and through the lists shown on All Comment and Show
 * Result. Rows are read through the adapter's getView, so both new and reused row views are
 * checked.
 */
package com.melvalia.fakestatus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.fakestatus.R;
import com.melvalia.fakestatus.models.Comment;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Drives MainActivity as a user does: tabs, typing and clicks. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Field ids are in the order that fill takes its texts: name, content, likes, time.
     */
    private static final int[] STATUS_FIELDS = {R.id.name_stt, R.id.content_stt, R.id.like_stt, R.id.time_stt};
    private static final int[] COMMENT_FIELDS = {R.id.name_add_cmt, R.id.content_add_cmt, R.id.like_add_cmt, R.id.time_add_cmt};
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views and tabs exist
        // before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Stops the pages, so that none stays registered on the default EventBus for the next test. */
    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startsWithTheFourTabs() {
        // The index of each title is the position that tab() takes: 0 Create Status, 1 Add
        // Comment, 2 All Comment, 3 Show Result.
        String[] titles = {"Create Status", "Add Comment", "All Comment", "Show Result"};
        assertEquals(titles.length, tabs().getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(tabs().getChildAt(i)));
        }
    }

    @Test
    public void createStatusKeepsOneStatusAndClearEmptiesTheForm() {
        fill(STATUS_FIELDS, "Ann", "Hello", "", "2h");
        click(R.id.btn_add_stt);
        fill(STATUS_FIELDS, "Amy", "Hello", "", "2h");
        click(R.id.btn_add_stt);
        // A second add replaces the first status rather than adding to it. The form keeps its text
        // after an add, which is why Amy is still in the name field.
        assertEquals(1, activity.Status.size());
        Comment status = activity.Status.get(0);
        // The empty likes field is stored as null, and concatenation reads it back as "null".
        assertEquals("Amy|Hello|null|2h", status.getName() + "|" + status.getContent() + "|" + status.getLike() + "|" + status.getDate());
        assertEquals("Amy", text(R.id.name_stt));
        click(R.id.clear_stt);
        assertEmpty(STATUS_FIELDS);
    }

    @Test
    public void pickedPictureGoesIntoTheNextStatusAndComment() {
        String picture = pick(R.id.image_stt);
        click(R.id.btn_add_stt);
        assertEquals(picture, activity.Status.get(0).getImage());
        click(R.id.clear_stt);
        click(R.id.btn_add_stt);
        // Clear also drops the picked picture, so a status added after it has a null image.
        assertNull(activity.Status.get(0).getImage());

        tab(1);
        pick(R.id.image_add_cmt);
        addComment("Ann", "Nice", "3", "1h");
        addComment("Bob", "Hi", "", "");
        assertEquals(picture, activity.comments.get(0).getImage());
        // The picture goes only to the next comment; Bob's comment, added after it, falls back to
        // null.
        assertNull(activity.comments.get(1).getImage());
    }

    @Test
    public void addedCommentsShowOnAllCommentAndShowResult() {
        // Opens Show Result before any comment exists, so its list must take in comments that are
        // added afterwards.
        tab(3);
        tab(1);
        addComment("Ann", "Nice", "3", "1h");
        addComment("Bob", "Hi", "", "");
        tab(2);
        assertRows(R.id.listview_comment_all);
        tab(3);
        assertRows(R.id.listview_comment_show);
    }

    @Test
    public void showResultShowsTheStatusAndItsLikesOnlyWhenGiven() {
        fill(STATUS_FIELDS, "Ann", "Hello", "12", "2h");
        click(R.id.btn_add_stt);
        tab(3);
        assertEquals("Ann|Hello|2h|12|like this", text(R.id.name_stt_show) + "|" + text(R.id.content_stt_show) + "|"
                + text(R.id.time_stt_show) + "|" + text(R.id.like_number_stt_show) + "|" + text(R.id.like_this));
        assertNotNull(((ImageView) activity.findViewById(R.id.like_icon_show)).getDrawable());

        tab(0);
        fill(STATUS_FIELDS, "Ann", "Hello", "", "2h");
        click(R.id.btn_add_stt);
        tab(3);
        // With the likes field empty, both the count and "like this" are blank and the icon has no
        // drawable.
        assertEquals("", text(R.id.like_number_stt_show) + text(R.id.like_this));
        assertNull(((ImageView) activity.findViewById(R.id.like_icon_show)).getDrawable());
    }

    @Test
    public void saveImageAsksThenWritesTheJpegAndOffersShowAndShare() {
        tab(3);
        // Expected to be empty until the first save, so that its file count shows what Save wrote.
        File storage = Environment.getExternalStorageDirectory();
        click(R.id.save_image);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Save Image ?", text(ask.findViewById(R.id.question_dialog)));
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        // No only closes the dialog; nothing is written.
        assertEquals(0, storage.listFiles().length);

        click(R.id.save_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        File[] saved = storage.listFiles();
        assertEquals(1, saved.length);
        // The name pattern is FCFB_, eight digits, an underscore, six digits and .jpg; an empty
        // file fails the check.
        assertTrue(saved[0].getName().matches("FCFB_\\d{8}_\\d{6}\\.jpg") && saved[0].length() > 0);
        Uri file = Uri.fromFile(saved[0]);

        // After a save, a second dialog offers the file: No views it and Yes shares it.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_no).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + file + "image/*", view.getAction() + view.getData() + view.getType());
        offer.findViewById(R.id.btn_yes).performClick();
        // The started intent is a chooser, and the real send intent is carried in its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + "image/jpeg", send.getAction() + send.getType());
        assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the storage gone, Save says that it failed and offers no file.
        ShadowEnvironment.setExternalStorageDirectory(new File(storage, "gone").toPath());
        click(R.id.save_image);
        Dialog failed = ShadowDialog.getLatestDialog();
        failed.findViewById(R.id.btn_yes).performClick();
        // Only the toast reports the failure; no further dialog opens after Yes.
        assertSame(failed, ShadowDialog.getLatestDialog());
        assertEquals("Create Image Failed", ShadowToast.getTextOfLatestToast());
    }

    private ViewGroup tabs() {
        // The tab bar's first child holds one view per tab, in tab order.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
    }

    /** Clicks a tab, then ends the pager's scroll as the next frames do on a device. */
    private void tab(int position) {
        tabs().getChildAt(position).performClick();
        View pager = activity.findViewById(R.id.pager);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advances the clock so that the page scroll started by the click has run its time before
        // computeScroll is called.
        looper.idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        looper.idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main thread, so the assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(int[] fields, String... texts) {
        // Loops over the field ids, so texts must have at least as many entries as there are
        // fields.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        }
    }

    private String text(int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        // The view must be a TextView; EditText fields qualify as well.
        return ((TextView) view).getText().toString();
    }

    private void assertEmpty(int[] fields) {
        for (int id : fields) {
            assertEquals("", text(id));
        }
    }

    private void addComment(String... texts) {
        fill(COMMENT_FIELDS, texts);
        click(R.id.btn_add_cmt);
        // Each add is expected to clear the comment form.
        assertEmpty(COMMENT_FIELDS);
    }

    /** Clicks the picture, checks the chooser it starts and answers it with the app's own drawable. */
    private String pick(int imageId) {
        click(imageId);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent target = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + "image/*", target.getAction() + target.getType());
        // Points at one of the app's own drawables, so the picked picture resolves to a real
        // image.
        Uri picture = Uri.parse("android.resource://com.melvalia.fakestatus/" + R.drawable.like_icon);
        // Delivers RESULT_OK to the activity as the answer to that same request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
        return picture.toString();
    }

    private void assertRows(int listId) {
        ListView list = activity.findViewById(listId);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ann|Nice|1h|3", row(list, 0));
        // Bob's empty time shows as "unknows" and his empty likes as an empty count.
        assertEquals("Bob|Hi|unknows|", row(list, 1));
        // A row that showed Ann's likes, reused for Bob's, shows none.
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals("Bob|Hi|unknows|", row(list, 1, recycled));
        assertNull(((ImageView) recycled.findViewById(R.id.like_icon)).getDrawable());
    }

    private static String row(ListView list, int position) {
        return row(list, position, null);
    }

    private static String row(ListView list, int position, View convertView) {
        // A null convertView makes the adapter build a new row view; a non-null one is reused.
        View row = list.getAdapter().getView(position, convertView, list);
        return text(row.findViewById(R.id.name__cmt)) + "|" + text(row.findViewById(R.id.content__cmt)) + "|"
                + text(row.findViewById(R.id.time__cmt)) + "|" + text(row.findViewById(R.id.like_number__cmt));
    }
}
