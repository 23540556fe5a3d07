package tech.eltavel.mart.android.app.user.mUtilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures the user picked, scaled down while decoding so a large photo does not have to be
 * held in memory at full size.
 */
public class ImageFileManipulation {
    private final Context context;

    public ImageFileManipulation(Context context) {
        this.context = context;
    }

    /**
     * Decodes the image at uri so that its longer side is at least thumbnailSize pixels and under
     * twice that (the decoder only divides by powers of two); an image already that small is
     * decoded at full size. Returns null when the data is not an image.
     *
     * @throws FileNotFoundException when uri cannot be opened
     */
    public Bitmap getThumbnail(Uri uri, int thumbnailSize) throws FileNotFoundException, IOException {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(input, null, boundsOptions);
        } finally {
            if (input != null) {
                input.close();
            }
        }
        if (boundsOptions.outWidth <= 0 || boundsOptions.outHeight <= 0) {
            return null;
        }

        int originalSize = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
        int sampleSize = 1;
        while (thumbnailSize > 0 && originalSize / (sampleSize * 2) >= thumbnailSize) {
            sampleSize *= 2;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        input = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(input, null, decodeOptions);
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }
}
