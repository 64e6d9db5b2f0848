/*
 * Round-trips a URL through QRCodeGenerator.getQRCode and ZXing's QRCodeReader. The image must be
 * 375 by 375 pixels and must decode back to the same text, with HybridBinarizer turning its
 * luminance into the black-and-white bitmap the reader needs.
 */
package com.ur.swing.qrcode;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class QRCodeGeneratorTest {

	@Test
	public void qrCodeDecodesBackToTheUrl() throws Exception {
		String url = "https://example.com/robot?id=42";
		BufferedImage image = QRCodeGenerator.getQRCode(url);
		assertEquals(375, image.getWidth());
		assertEquals(375, image.getHeight());
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
		assertEquals(url, new QRCodeReader().decode(bitmap).getText());
	}
}
