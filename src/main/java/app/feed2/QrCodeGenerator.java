package app.feed2;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeGenerator {

    /**
     * Returns null when encoding fails for any reason, so callers must handle a missing bitmap.
     * The requested size is used for both dimensions.
     */
    public static Bitmap createQrCode(String value, int size) {
        try {
            // encode the value as a QR code and set margin to 0
            Map<EncodeHintType, Object> hintsMap = new EnumMap<>(EncodeHintType.class);
            hintsMap.put(EncodeHintType.MARGIN, 0);
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                    value,
                    BarcodeFormat.QR_CODE,
                    size, size, hintsMap);

            // One int per matrix cell, row-major: the cell at (x, y) goes to index y * n() + x.
            int[] pixelData = new int[matrix.getWidth() * matrix.getHeight()];

            // Write bits in pixelData, from left to right, top to bottom.
            // In pixelData[], the pixel at the upper left corner (without margin) is located
            // right at the beginning of pixelData[], i.e. position (0, 0) in the matrix == position (0, 0) in pixelData[].
            for (int y = 0; y < matrix.getHeight(); y++) {
                int offset = y * matrix.getWidth();
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Set cells become opaque black and the others opaque white.
                    pixelData[offset + x] = (matrix.get(x, y) ?
                            0xff000000 : 0xffffffff);
                }
            }

            // RGB_565 has no alpha channel. Every pixel is fully opaque, so nothing is lost.
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.RGB_565);
            bitmap.setPixels(pixelData, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
