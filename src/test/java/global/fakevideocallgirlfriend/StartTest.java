/*
 * Checks that the start button on AdActivity launches GalleryView with fromsticker 0, the value
 * that leads a picked photo through FramePicker to the editor.
 */
package global.fakevideocallgirlfriend;

import android.content.Intent;

import global.fakevideocallgirlfriend.Galary.GalleryView;
import global.fakevideocallgirlfriend.Splash.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startButtonOpensTheGalleryForAFramedPhoto() {
        AdActivity home = Robolectric.setupActivity(AdActivity.class);
        home.findViewById(R.id.btn_start).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryView.class.getName(), intent.getComponent().getClassName());
        // The default -1 makes a missing extra fail instead of reading as 0.
        assertEquals(0, intent.getIntExtra("fromsticker", -1));
    }
}
