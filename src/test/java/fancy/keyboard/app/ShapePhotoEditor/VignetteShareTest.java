/*
 * Runs the last editing screens under Robolectric. Each test first puts a 200 by 160 bitmap in
 * ImageBlurUtil.bitmap and builds VignettActivity; some tests then click save. The intent that
 * save starts is fed to ShareImageActivity. The tests check vignette shading against the seek bar,
 * the saved JPEG and its media-store row, the toast when saving fails, the share and per-app
 * buttons, and the back and home buttons.
 */
package fancy.keyboard.app.ShapePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fancy.keyboard.app.ShapePhotoEditor.maskableframelayout.ImageViewVignette;
import unnamed.CollageUtils;
import unnamed.ImageBlurUtil;

/** The last steps: vignette, save to MirrorCollage/, share. */
@RunWith(RobolectricTestRunner.class)
public class VignetteShareTest {

    /**
     * Fills a fresh 200 by 160 picture with one color, so any pixel that differs from it was
     * changed by the vignette. The centre used below is (100, 80).
     */
    private VignettActivity openVignette(int color) {
        // StickerActivity's save leaves its capture in ImageBlurUtil.bitmap
        Bitmap picture = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ImageBlurUtil.bitmap = picture;
        // setup() runs create, start and resume, so the returned activity already has its views
        // inflated.
        return Robolectric.buildActivity(VignettActivity.class).setup().get();
    }

    /** Saves through VignettActivity and returns the intent it starts. */
    private Intent save(VignettActivity vignette) {
        vignette.findViewById(R.id.btnSave).performClick();
        // Robolectric returns null here when the click started nothing, which the failed-save test
        // relies on.
        return shadowOf(vignette).getNextStartedActivity();
    }

    /**
     * Progress 0, 30 and 100 are applied in turn to the same view, with a capture taken after
     * each.
     */
    @Test
    public void strongerVignetteDarkensCornersMoreAndLeavesTheMiddle() {
        VignettActivity vignette = openVignette(Color.GRAY);
        SeekBar seek = (SeekBar) vignette.findViewById(R.id.seek_vignette);
        ImageViewVignette view = (ImageViewVignette) vignette.findViewById(R.id.img_vignette);
        int[] corner = new int[3];
        int[] levels = {0, 30, 100};
        for (int i = 0; i < 3; i++) {
            seek.setProgress(levels[i]);
            Bitmap shot = CollageUtils.captureVignette(view);
            assertEquals(200, shot.getWidth());
            // The middle pixel must stay exactly grey at every level, so the shading only works
            // inward from the edges.
            assertEquals(Color.GRAY, shot.getPixel(100, 80));
            // Grey has equal channels, so the red value alone tracks how dark the corner became.
            corner[i] = Color.red(shot.getPixel(0, 0));
        }
        assertEquals(Color.red(Color.GRAY), corner[0]);
        // The corner at progress 0 equals plain grey. It must then fall strictly with each
        // stronger level and end below 10, nearly black.
        assertTrue(corner[0] > corner[1] && corner[1] > corner[2] && corner[2] < 10);
    }

    @Test
    public void saveWritesTheEditedPictureAndOpensShareWithItsPath() {
        VignettActivity vignette = openVignette(Color.rgb(40, 160, 220));
        ImageViewVignette view = (ImageViewVignette) vignette.findViewById(R.id.img_vignette);
        // Captured before saving, so the file can be compared with exactly what the view showed.
        Bitmap edited = CollageUtils.captureVignette(view);
        Intent share = save(vignette);
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());

        String path = share.getStringExtra("uri");
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MirrorCollage"), file.getParentFile());
        // The name must be Image- followed by fourteen digits and .jpg, and the file must exist.
        assertTrue(file.getName().matches("Image-\\d{14}\\.jpg") && file.exists());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(edited.getWidth(), saved.getWidth());
        assertEquals(edited.getHeight(), saved.getHeight());
        // Four sample points (a corner, the centre and two off-centre spots) are compared with a
        // tolerance under 10 per channel, because JPEG compression does not keep colors exact.
        for (int[] p : new int[][]{{0, 0}, {100, 80}, {20, 140}, {180, 30}}) {
            int a = edited.getPixel(p[0], p[1]), b = saved.getPixel(p[0], p[1]);
            assertTrue(Math.abs(Color.red(a) - Color.red(b)) < 10 && Math.abs(Color.green(a) - Color.green(b)) < 10
                    && Math.abs(Color.blue(a) - Color.blue(b)) < 10);
        }
        // The first insert recorded by the shadow content resolver must be the media-store row for
        // the saved file, holding its path.
        ContentValues media = shadowOf(vignette.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(path, media.getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void failedSaveSaysSoAndOpensNoShare() throws Exception {
        // a file stands where the MirrorCollage folder goes, so the picture cannot be written
        Environment.getExternalStorageDirectory().mkdirs();
        // createNewFile returns true only when nothing existed there, so this proves a plain file
        // now blocks the folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MirrorCollage").createNewFile());
        VignettActivity vignette = openVignette(Color.RED);
        // A null next intent means no share screen was started.
        assertNull(save(vignette));
        assertEquals(vignette.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareButtonsSendTheFileThroughTheChooserOrSayAppNotFound() {
        Intent open = save(openVignette(Color.RED));
        ShareImageActivity share = Robolectric.buildActivity(ShareImageActivity.class, open).setup().get();
        View frame = share.findViewById(R.id.image_frame);
        // The preview frame is laid out square.
        assertEquals(frame.getWidth(), frame.getHeight());

        // The generic share button must start a chooser that wraps a send of the saved file.
        share.findViewById(R.id.btn_share).performClick();
        Intent send = sentIntent(share);
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(new File(open.getStringExtra("uri"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // With no package set, the chooser offers every app that can take the send.
        assertNull(send.getPackage());

        // The two arrays line up by index: each button goes with the package name resource it
        // targets.
        int[] buttons = {R.id.btn_fb, R.id.btn_insta, R.id.btn_whatsapp, R.id.btn_twitter};
        int[] packages = {R.string.fb_package_name, R.string.insta_package_name,
                R.string.whatsapp_package_name, R.string.twitter_package_name};
        for (int i = 0; i < 4; i++) {
            String name = share.getString(packages[i]);
            // Cleared each round, so a toast left from the previous button cannot satisfy the
            // check.
            ShadowToast.reset();
            share.findViewById(buttons[i]).performClick();
            // While the package is not installed, the click starts nothing and only shows the
            // toast.
            assertNull(shadowOf(share).getNextStartedActivity());
            assertEquals("App not found", ShadowToast.getTextOfLatestToast());

            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            // Once a stub package with that name is installed, the same button must send straight
            // to it.
            shadowOf(share.getPackageManager()).installPackage(info);
            share.findViewById(buttons[i]).performClick();
            assertEquals(name, sentIntent(share).getPackage());
        }
    }

    /**
     * Unwraps the ACTION_CHOOSER intent the share screen starts and returns the ACTION_SEND inside
     * it. It fails if either action differs.
     */
    private Intent sentIntent(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void backAndHomeLeaveWhileNoAdIsLoaded() {
        Intent open = save(openVignette(Color.BLUE));
        ShareImageActivity back = Robolectric.buildActivity(ShareImageActivity.class, open).setup().get();
        back.findViewById(R.id.btn_back).performClick();
        assertTrue(back.isFinishing());
        // Back must finish the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        // A second instance is built from the same intent, because the first is already finishing.
        ShareImageActivity home = Robolectric.buildActivity(ShareImageActivity.class, open).setup().get();
        home.findViewById(R.id.btn_home).performClick();
        assertTrue(home.isFinishing());
    }
}
