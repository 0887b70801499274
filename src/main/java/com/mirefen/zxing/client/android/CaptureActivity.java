/*
 * QR scanner for ring codes. The camera opens in onResume and is released in onPause, and the
 * preview starts once both the camera and the preview surface exist; whichever arrives second
 * calls startPreview. Each preview frame is decoded as a QR code. Text that splits into three
 * hyphen-separated parts goes on as year, area and sno extras, while other text only shows a
 * message and scanning continues.
 */
package com.mirefen.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mirefen.R;
import com.mirefen.client.pegionmanager.CollectionActivity;

import java.io.IOException;

/**
 * 扫描足环二维码：统一环号（年份-地区-编号）交给发起扫描的界面，
 * <br/>以startActivityForResult发起时返回结果，否则转到集鸽界面
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private TextView statusView;
	/**
	 * One reader serves every frame, and the reset in the finally block clears its state between
	 * frames.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.capture);
		statusView = (TextView) findViewById(R.id.status_view);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		// Handles the case where the surface was created before the camera opened.
		if (surfaceHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// The callback is cleared before release so that no frame arrives for a released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		super.onPause();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		if (camera != null) {
			startPreview();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder makes a later onResume wait for surfaceCreated before starting the
		// preview.
		surfaceHolder = null;
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			statusView.setText("无法打开摄像头");
			return;
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
	}

	/**
	 * 识别预览帧（NV21，取亮度平面）
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Full frame with no crop, offsets 0, 0. Only the first width*height bytes, the luminance
		// plane, are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			handleDecode(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			// 本帧未识别，等待下一帧
		} finally {
			reader.reset();
		}
	}

	private void handleDecode(String text) {
		// Example: "10-05-1234" gives year 10, area 05 and sno 1234, while "10-05" or
		// "10-05-12-34" is rejected.
		String[] ringNo = text.trim().split("-");
		if (ringNo.length != 3) {
			statusView.setText("不是统一环号：" + text);
			return;
		}
		// Stops frame delivery so that no second decode runs while the screen finishes.
		camera.setPreviewCallback(null);
		Intent intent = new Intent();
		intent.putExtra("year", ringNo[0]);
		intent.putExtra("area", ringNo[1]);
		intent.putExtra("sno", ringNo[2]);
		// getCallingActivity is non-null only when this screen was started with
		// startActivityForResult.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK, intent);
		} else {
			intent.setClass(this, CollectionActivity.class);
			// Closes any screens above an existing CollectionActivity in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}
}
