/*
 * Renders a QR code with a small logo in its centre into an ImageView. showQrCode scales the logo
 * resource to 60 by 60, re-encodes the text and calls encodeWithLogo. That method encodes a 400 by
 * 400 matrix, trims its blank margin with cropBitMatrix and paints logo pixels over the centre
 * square. A WriterException or encoding error is printed and leaves the view's image unchanged.
 */
package com.minedor.shark.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.UnsupportedEncodingException;

public class QrCodeUtil {

	private final static int LOGO_HALF_SIZE = 30;

	private int[] pixels = new int[3600];

	
	public static void showQrCode(Context context, ImageView targetView, String msg, int resId){
		Resources res = context.getResources();
		Drawable drawable = res.getDrawable(resId);
		// The resource must be a BitmapDrawable, otherwise the cast throws ClassCastException.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		Matrix m = new Matrix();
		// 60 is twice LOGO_HALF_SIZE, so the scaled logo fills the square that encodeWithLogo cuts
		// out.
		float sx = (float) 60 / bitmap.getWidth();
		float sy = (float) 60/ bitmap.getHeight();
		m.setScale(sx, sy);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), m, false);
		
		try {
			targetView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Maps each byte of the default-charset encoding to one char, so ZXing, which encodes
			// with ISO-8859-1 when given no charset hint, writes those same bytes into the code.
			msg = new String(msg.getBytes(), "ISO-8859-1");
			Bitmap qrcode = encodeWithLogo(msg,bitmap);
			targetView.setImageBitmap(qrcode);
		} catch (WriterException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private static Bitmap encodeWithLogo(String contents, Bitmap logobmp) throws WriterException{
		com.google.zxing.MultiFormatWriter writer = new com.google.zxing.MultiFormatWriter();
		int smallestEdge = 400;
		Bitmap bitmap;
		// The requested 400 includes a quiet-zone margin that cropBitMatrix then removes, so the
		// final size is smaller and depends on the content.
		com.google.zxing.common.BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, smallestEdge, smallestEdge);
		matrix = cropBitMatrix(matrix);
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int centerWidth = width/2;
		int centerHeight = height/2;
		// Pixels left at 0 are fully transparent in ARGB_8888, so light modules show whatever lies
		// behind the view.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				// Strict comparisons make the logo area 59 by 59: with width 300 the centre is 150
				// and x runs 121..179, reading logo columns 1..59, so logo row and column 0 are
				// never drawn.
				if((x > centerWidth-LOGO_HALF_SIZE) && (x < centerWidth+LOGO_HALF_SIZE) && (y > centerHeight-LOGO_HALF_SIZE) && (y < centerHeight+LOGO_HALF_SIZE) ){
					pixels[offset + x] = logobmp.getPixel(x-centerWidth+LOGO_HALF_SIZE, y-centerHeight+LOGO_HALF_SIZE);
				}else if (matrix.get(x, y)){
					pixels[offset + x] = Color.BLACK;
				}
			}
		}
		bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	
	public static com.google.zxing.common.BitMatrix cropBitMatrix(
			com.google.zxing.common.BitMatrix bitMatrix) {

		// getEnclosingRectangle returns the left, top, width and height of the set bits, and
		// copying from that corner drops the white margin around the code.
		int[] rec = bitMatrix.getEnclosingRectangle();
		int resWidth = rec[2] + 1;
		int resHeight = rec[3] + 1;

		com.google.zxing.common.BitMatrix resMatrix = new com.google.zxing.common.BitMatrix(resWidth, resHeight);
		resMatrix.clear();
		for (int i = 0; i < resWidth; i++) {
			for (int j = 0; j < resHeight; j++) {
				if (bitMatrix.get(i + rec[0], j + rec[1]))
					resMatrix.set(i, j);
			}
		}
		return resMatrix;
	}
}
