/*
 * Runs a live QR scanner: the camera previews on the SurfaceView and every preview frame goes to
 * onPreviewFrame, which decodes it with ZXing and writes the text to the TextView. surfaceCreated,
 * onResume and the permission result all call startCamera, which opens the camera only when the
 * permission and the surface are both there, so whichever of these comes last opens it.
 * surfaceDestroyed and onPause release the camera and set the field back to null.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb.barcodevisionapi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.R;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.qrScanner;

/**
 * Decodes QR codes in the camera's preview frames and shows their text. qrScanner sets the layout.
 */
public class ScannedBarcodeActivity extends qrScanner implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA_PERMISSION = 201;

    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; while it is null startCamera waits.
     */
    private SurfaceHolder surfaceHolder;
    private TextView txtBarcodeValue;
    /**
     * Null whenever no camera is open; package-private, and the tests read it.
     */
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtBarcodeValue = (TextView) findViewById(R.id.txt_barcode_value);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
        // With the permission already granted no request is made, and the camera opens from
        // onResume or surfaceCreated.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the camera once both the permission and the preview surface are there.
     */
    private void startCamera() {
        // The guard makes repeated calls harmless: on a first launch onResume finds no surface yet
        // and returns, and surfaceCreated opens the camera afterwards.
        if (camera != null || surfaceHolder == null || !hasCameraPermission()) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // Cleared first so that no frame reaches onPreviewFrame after release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is not read: startCamera checks the permission itself, so a denial
        // leaves the camera closed.
        startCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        // The holder is cleared first, so a later onResume cannot open the camera onto a surface
        // that is gone.
        releaseCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Frames are NV21: their first width * height bytes are the luminance that ZXing reads.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame, so for a 640x480 preview ZXing reads the first 307200
        // bytes as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // The TextView is written only on success, so it keeps the last decoded text, or its
            // initial text, while frames hold no code.
            txtBarcodeValue.setText(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        } catch (ReaderException e) {
            // No readable code in this frame; the next one is tried.
        }
    }
}
