package com.ur.swing.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ur.swing.resources.ImageResource;
import com.ur.util.logging.Log;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Builds QR code images. ZXing encodes the text at its highest error-correction level, and the
 * resulting bit matrix is painted pixel by pixel into a grayscale image. A logo with a black
 * border is then drawn over the centre into a new ARGB image. Encoding failures are logged and
 * produce a null matrix; on the public path that is checked only by an assert.
 */
public final class QRCodeGenerator {

	static final int DEFAULT_WIDTH = 375;
	static final int DEFAULT_HEIGHT = 375;

	private QRCodeGenerator()  {
	}

	public static BufferedImage getQRCode(final String url)  {
		return getQRCode(url, DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public static BufferedImage getQRCode(final String url, int width, int height)  {
		BitMatrix bitMatrix = generateQrCode(url, width, height);
		assert bitMatrix != null : "QRCodeGenerator: getQRCode bitMatrix is null";
		BufferedImage bufferedImage = bitMatrixToBitMap(bitMatrix);
		return addURIconOverlay(bufferedImage);
	}

	static BitMatrix generateQrCode(final String url, int width, int height)  {
		BitMatrix bitMatrix = null;
		try {
			QRCodeWriter qrWriter = new QRCodeWriter();
			// Level H is the strongest correction ZXing offers, the one that tolerates the largest
			// obscured area of the symbol.
			Map<EncodeHintType, ErrorCorrectionLevel> errorCorrection = new HashMap<EncodeHintType, ErrorCorrectionLevel>();
			errorCorrection.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			// ZXing scales the symbol to fill the request, so the matrix is at least width by
			// height, 375 by 375 by default.
			bitMatrix = qrWriter.encode(url, BarcodeFormat.QR_CODE, width, height, errorCorrection);
		} catch (WriterException e) {
			// A writer failure is logged and null is returned instead of an exception being
			// thrown.
			Log.error(e.getMessage(), e);
		}
		return bitMatrix;
	}

	static BufferedImage bitMatrixToBitMap(BitMatrix bitMatrix) {
		int matrixWidth = bitMatrix.getWidth();
		int matrixHeight = bitMatrix.getHeight();
		// The image is one pixel per matrix bit: set bits become black and clear bits become
		// white.
		BufferedImage bufferedImage = new BufferedImage(matrixWidth, matrixHeight, BufferedImage.TYPE_BYTE_GRAY);
		for (int x = 0; x < matrixWidth; x++) {
			for (int y = 0; y < matrixHeight; y++) {
				int pixelColor = bitMatrix.get(x, y) ? Color.BLACK.getRGB() : Color.WHITE.getRGB();
				bufferedImage.setRGB(x, y, pixelColor);
			}
		}
		return bufferedImage;
	}

	private static BufferedImage addURIconOverlay(BufferedImage inputImage) {
		// Load logo image
		Image urLogo = createURLogo();

		int inputImageWidth = inputImage.getWidth();
		int inputImageHeight = inputImage.getHeight();

		// Calculate the delta height and width between QR code and logo
		int deltaHeight = inputImageHeight - urLogo.getHeight(null);
		int deltaWidth = inputImageWidth - urLogo.getWidth(null);

		// Initialize combined image
		BufferedImage combined = new BufferedImage(inputImageWidth, inputImageHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics2D = combined.createGraphics();

		// Draw QR code on the combined graphic object
		graphics2D.drawImage(inputImage, 0, 0, null);

		// Add UR Logo to QR code
		graphics2D.setComposite(AlphaComposite.SrcOver);
		graphics2D.drawImage(urLogo, deltaWidth / 2, deltaHeight / 2, null);
		return combined;
	}

	private static BufferedImage createURLogo() {
		Image urIcon = ((ImageIcon) ImageResource.urIcon()).getImage();
		int iconWidth = urIcon.getWidth(null);
		int iconHeight = urIcon.getHeight(null);
		// The canvas is 6 pixels larger in each direction and filled black. The icon is then drawn
		// at offset 3, which leaves a 3-pixel black border on every side.
		BufferedImage image = new BufferedImage(iconWidth + 6, iconHeight + 6, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics2D = image.createGraphics();
		graphics2D.setColor(Color.BLACK);
		// x, y, width and height of the rectangle
		graphics2D.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics2D.setComposite(AlphaComposite.SrcOver);
		// Draw the icon at the center of the rectangle.
		graphics2D.drawImage(urIcon, 3, 3, null);
		return image;
	}

}
