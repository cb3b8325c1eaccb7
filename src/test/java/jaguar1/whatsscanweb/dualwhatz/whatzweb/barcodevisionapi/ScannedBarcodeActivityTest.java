/*
 * Robolectric tests of the QR scanner. A blank frame and a frame holding an encoded QR code are
 * pushed through the shadow camera's preview callback, and the camera is checked to open only once
 * the permission is granted. open starts the scanner from the home screen's tile and raises
 * surfaceCreated by hand on the fake surface holder.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb.barcodevisionapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.R;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.StartActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ScannedBarcodeActivityTest {

    /** Opens the scanner as the home screen's tile does, and creates its preview surface. */
    private static ScannedBarcodeActivity open() {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.ll_qr_scanner).performClick();
        ScannedBarcodeActivity scanner = Robolectric.buildActivity(ScannedBarcodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        // Robolectric creates no surface by itself, so every registered callback, the activity
        // among them, is told the surface exists; only then can startCamera open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scanner;
    }

    /** An NV21 preview frame (640x480) of white paper, with the code's dark modules on it. */
    private static byte[] frame(BitMatrix code) {
        // An NV21 frame is width * height * 3 / 2 bytes: 307200 luminance bytes, all set to white,
        // then 153600 chroma bytes left at 0, which ZXing does not read.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, 0, 640 * 480, (byte) 255);
        for (int y = 0; code != null && y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // A 300x300 code lands at x 170 to 469 and y 90 to 389, centred because (640 -
                    // 300) / 2 = 170 and (480 - 300) / 2 = 90.
                    frame[(y + 90) * 640 + x + 170] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void showsTheTextOfAQrCodeInAPreviewFrame() throws Exception {
        // Granted before opening, so onCreate requests nothing and surfaceCreated opens the
        // camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScannedBarcodeActivity scanner = open();
        TextView text = (TextView) scanner.findViewById(R.id.txt_barcode_value);
        shadowOf(scanner.camera).invokePreviewCallback(frame(null));
        // A frame with no code leaves the initial scan_hint text in place.
        assertEquals(scanner.getString(R.string.scan_hint), text.getText().toString());
        shadowOf(scanner.camera).invokePreviewCallback(frame(new QRCodeWriter().encode("https://example.org/scanned", BarcodeFormat.QR_CODE, 300, 300)));
        assertEquals("https://example.org/scanned", text.getText().toString());
    }

    @Test
    public void withoutThePermissionAsksForItAndOpensTheCameraOnlyOnceGranted() {
        ScannedBarcodeActivity scanner = open();
        assertNull(scanner.camera);
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, shadowOf(scanner).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with request code 201 after the grant; the camera then
        // opens.
        scanner.onRequestPermissionsResult(201, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(scanner.camera);
    }
}
