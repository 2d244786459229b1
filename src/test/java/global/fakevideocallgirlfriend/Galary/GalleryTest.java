/*
 * Runs GalleryView under Robolectric against a media store seeded before each test. Camera (bucket
 * 1) holds a green photo added at 100 and a blue one added at 200, and Screens (bucket 2) holds a
 * red one added at 150. The opened helper grants storage access first, and camera taps the first
 * folder to reach its grid. Tests cover the refused-permission dialog, folder rows, grid tiles,
 * the back order, recreation, and deleting by long press. They also check what a picked photo
 * leads to for each fromsticker value: a result code with a path for 1 and 2, and FramePicker for
 * 0.
 */
package global.fakevideocallgirlfriend.Galary;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import global.fakevideocallgirlfriend.Activity.FramePicker;
import global.fakevideocallgirlfriend.Activity.MainActivity;
import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.Splash.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static global.fakevideocallgirlfriend.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * These hold the paths of the two Camera photos, named by their added times, 100 and 200.
     */
    String older, newer;

    @Before
    public void photos() throws Exception {
        media();
        older = photo("Camera", 1, 100, Color.GREEN);
        newer = photo("Camera", 1, 200, Color.BLUE);
        // The Screens photo supplies a second folder with one photo; its path is not needed.
        photo("Screens", 2, 150, Color.RED);
    }

    /** The gallery with storage access granted, built and shown. */
    static ActivityController<GalleryView> opened(int fromsticker) {
        // Access is granted before setup, so the activity can list folders at once instead of
        // waiting for an answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<GalleryView> controller = Robolectric.buildActivity(GalleryView.class,
                new Intent().putExtra("fromsticker", fromsticker)).setup();
        idle();
        return controller;
    }

    static GalleryView gallery(int fromsticker) {
        return opened(fromsticker).get();
    }

    /** Taps the first folder, Camera, and returns its grid. */
    static RecyclerView camera(GalleryView gallery) {
        ListView folders = gallery.findViewById(R.id.bucketList);
        // Row 0 is Camera, as the folder-list test asserts, so this opens the two-photo grid.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        idle();
        return gallery.findViewById(R.id.gridbucket);
    }

    /** Waits until Glide has put a picture in the view. */
    static void loaded(ImageView view) throws InterruptedException {
        // await gives up silently after about two seconds, so the assertion that follows turns a
        // timeout into a failure.
        await(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void refusedPermissionShowsADialogThatAsksAgain() {
        // Without a grant the activity asks for storage access as it starts.
        GalleryView gallery = Robolectric.buildActivity(GalleryView.class, new Intent().putExtra("fromsticker", 0)).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, first.requestedPermissions);
        // Robolectric records the request but never answers it, so the test delivers the refusal
        // itself with request code 1.
        gallery.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While access is refused, no folder list is shown.
        assertNull(gallery.findViewById(R.id.bucketList));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button asks again, which shows up as a newly recorded request object.
        assertNotSame(first, shadowOf(gallery).getLastRequestedPermission());
        gallery.onRequestPermissionsResult(1, first.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertNotNull(gallery.findViewById(R.id.bucketList));
    }

    @Test
    public void listsOneRowPerFolderWithNameCountAndThumbnail() throws Exception {
        ListView folders = gallery(0).findViewById(R.id.bucketList);
        // The counts show one row per bucket, written as "(n)": Camera has 2 photos and Screens
        // has 1.
        assertEquals(2, folders.getCount());
        View camera = folders.getChildAt(0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.bucketName)).getText().toString());
        assertEquals("(2)", ((TextView) camera.findViewById(R.id.imageCount)).getText().toString());
        assertEquals("(1)", ((TextView) folders.getChildAt(1).findViewById(R.id.imageCount)).getText().toString());
        loaded(camera.findViewById(R.id.bucketImage));
    }

    @Test
    public void folderShowsItsGridAndBackReturnsToTheList() throws Exception {
        GalleryView gallery = gallery(0);
        TextView header = gallery.findViewById(R.id.foldername);
        assertEquals(View.INVISIBLE, header.getVisibility());
        RecyclerView grid = camera(gallery);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Each tile shows its own photo, newest first; its lower right is the photo's colour.
        int[] colors = {Color.BLUE, Color.GREEN};
        for (int position = 0; position < 2; position++) {
            ImageView tile = (ImageView) item(grid, position, R.id.albumimages);
            loaded(tile);
            // For a 100 by 100 tile, this samples pixel (75, 75), outside the white top-left
            // quarter. assertColor allows each channel to differ by 8.
            assertColor(colors[position], picture(tile).getPixel(tile.getWidth() * 3 / 4, tile.getHeight() * 3 / 4));
        }
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Camera", header.getText().toString());
        click(gallery.findViewById(R.id.btn_back));
        assertEquals(View.INVISIBLE, header.getVisibility());
        assertNull(gallery.findViewById(R.id.gridbucket));
        camera(gallery);
        // Back is handled in two steps: the first closes the grid and returns to the list, and the
        // second finishes the activity and starts AdActivity.
        gallery.onBackPressed();
        idle();
        assertNull(gallery.findViewById(R.id.gridbucket));
        assertFalse(gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(AdActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turnedGalleryKeepsItsOneListOrOpenFolder() {
        ActivityController<GalleryView> controller = opened(0);
        // Recreating mimics a rotation. A single fragment afterwards shows the list or the grid is
        // restored, not stacked on top of a new one.
        controller.recreate();
        idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        camera(controller.get());
        controller.recreate();
        idle();
        GalleryView gallery = controller.get();
        assertEquals(1, gallery.getSupportFragmentManager().getFragments().size());
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.gridbucket)).getAdapter().getItemCount());
        gallery.onBackPressed();
        idle();
        assertEquals(2, ((ListView) gallery.findViewById(R.id.bucketList)).getCount());
    }

    @Test
    public void pickedPhotoGoesBackToTheEditorNewestFirst() {
        // With fromsticker 1, a pick returns result code 2, and tile 0 is the newest photo, the
        // blue one added at 200.
        GalleryView gallery = gallery(1);
        click(item(camera(gallery), 0, R.id.albumimages));
        assertEquals(2, shadowOf(gallery).getResultCode());
        assertEquals(newer, shadowOf(gallery).getResultIntent().getStringExtra("path"));
        // With fromsticker 2 the result code is 1, and tile 1 is the older photo.
        gallery = gallery(2);
        click(item(camera(gallery), 1, R.id.albumimages));
        assertEquals(1, shadowOf(gallery).getResultCode());
        assertEquals(older, shadowOf(gallery).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void longPressDeletesThatPhoto() {
        GalleryView gallery = gallery(1);
        RecyclerView grid = camera(gallery);
        // performLongClick returns true only when a listener handled the press. Here it removes
        // the newest photo from both the grid and the media store.
        assertTrue(item(grid, 0, R.id.albumimages).performLongClick());
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        // Querying bucket 1 directly shows the store itself lost the row; the older photo alone is
        // left.
        Cursor cursor = gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, "bucket_id = 1", null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals(older, cursor.getString(0));
        assertEquals(1, cursor.getCount());
        assertFalse(gallery.isFinishing());
        // After the deletion, position 0 holds the older photo, so a tap returns its path.
        click(item(grid, 0, R.id.albumimages));
        assertEquals(older, shadowOf(gallery).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void tappedPhotoGoesThroughFramePickerToTheEditor() {
        // fromsticker 0 sends a pick on to FramePicker in mode 0 with the picture path rather than
        // returning a result.
        GalleryView gallery = gallery(0);
        click(item(camera(gallery), 0, R.id.albumimages));
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FramePicker.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("mode", -1));
        assertEquals(newer, intent.getStringExtra("picture"));
        FramePicker picker = Robolectric.buildActivity(FramePicker.class, intent).setup().get();
        click(item(picker.findViewById(R.id.frame_list), 1, R.id.imgeViewGrid));
        intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(newer, intent.getStringExtra("path"));
        // Picking frame position 1 passes the name frame2.jpg, so frame names count from 1.
        assertEquals("frame2.jpg", intent.getStringExtra("pathposition"));
    }
}
