/*
 * Decodes, rotates, crops and composes images and video frames for display and upload, and turns
 * media picker results into files, URIs or lists for a callback. The display and scaled-decode
 * paths share one pattern: find the source bounds (or take them from a known Image), pick a
 * power-of-two sample size, decode, then rotate by the EXIF orientation read from a second stream
 * or the path. resizeForUpload chains readExifOrientation, probeImageSize and rotateByOrientation,
 * writing measured sizes back into the UploadServiceParams it receives. The drawing helpers read
 * all their inputs from one ImageDrawParams, so its offsets, sizes and paint must be set before
 * cropToCircle, drawCircleWithShader or overlayBitmap runs.
 */
package app.feed2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;
import com.cloudinary.Url;

import de.lorletec.core.exception.PictureSizeException;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import de.lorletec.core.model.media.UploadServiceParams;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseImageUploadDialogFragment.MediaUploadParams;
import de.lorletec.utils.ImageCompat;
import de.mcshape.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.core.ThemeColors;
import picker.PickedMedia;
import image.ImageSize;
import logging.Logger;
import app.media.MediaType;
import picker.PickerResults;
import app.ui.EmptyUtils;
import app.ui.FileUtils;
import app.ui.ViewUtils;

public class ImageUtils {
    /**
     * Mutable bundle of inputs for the drawing helpers: base and overlay bitmaps, target width and
     * height, overlay offsets and size, and the paint that carries the color filter. Callers fill
     * the fields directly, or through computeOffsets and applyTintColor or setFilterMode, before
     * passing it on.
     */
    public static class ImageDrawParams {

        // size of the overlay, calculated by computeOffsets
        public int overlaySize;
        // position of the overlay, calculated by computeOffsets
        public float offsetX, offsetY;

        // filter mode used for the overlay paint
        private PorterDuff.Mode filterMode;

        /**
         * Target dimensions; computeOffsets and the circle size math use them, and overlayBitmap
         * uses them as the output size.
         */
        public int width, height;

        // base Bitmap to draw upon
        public Bitmap base;

        // overlay image
        public Bitmap overlay;

        // overlay paint
        public Paint paint;
        /**
         * Resolved ARGB color after applyTintColor; the raw argument itself when no Context was
         * given.
         */
        public int tintColor;

        /**
         * Offsets are ratios of width and height, rounded to whole pixels; overlaySize uses only
         * the width, so the overlay is a square inset equally on left and right. Example: width
         * 200, centerXRatio 0.1 gives offsetX 20 and overlaySize 200 - 40 = 160.
         */
        public void computeOffsets(float centerXRatio, float centerYRatio) {
            offsetX = Math.round(centerXRatio * width);
            offsetY = Math.round(centerYRatio * height);
            overlaySize = (int) (width - offsetX * 2);
        }

        /**
         * Replaces any previous paint. With a null context the int argument is taken as a color
         * value already, so callers without a Context must pass a color, not a resource id.
         */
        public void applyTintColor(Context context, int tintColorResId, PorterDuff.Mode filterMode) {
            paint = new Paint();
            this.filterMode = filterMode;
            if (context == null) {
                tintColor = tintColorResId;
            } else {
                tintColor = ContextCompat.getColor(context, tintColorResId);
            }
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, filterMode));
        }

        /**
         * Skips rebuilding only when the stored mode, set by applyTintColor, already equals the
         * request. Otherwise it makes an anti-aliased, bitmap-filtering paint whose filter color
         * is 0 in the given mode.
         */
        public void setFilterMode(PorterDuff.Mode filterMode) {
            if (this.filterMode != null && this.filterMode == filterMode) {
                return;
            }
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new PorterDuffColorFilter(0, filterMode));
        }
    }

    private static BaseJob jobManager;

    public static BaseJob getJobManager() {
        return jobManager;
    }

    /**
     * A content URI takes priority; the File is only used when contentUri is null.
     */
    public static Bitmap retrieveVideoThumbnail(Context context, Uri contentUri, File file) {

        if (contentUri != null) {
            return retrieveVideoFrameFromUri(context, contentUri);
        } else {
            return retrieveVideoFrameFromFile(file);
        }
    }

    /**
     * getFrameAtTime() with no time picks a representative frame and may return null. Only
     * IllegalArgumentException, which a bad data source raises, is logged and turned into null;
     * the retriever is released in every case, after the frame has been taken.
     */
    public static Bitmap retrieveVideoFrameFromUri(Context c, Uri videoUri) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(c, videoUri);
            return mediaMetadataRetriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            Logger.logException(ex);
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
        return null;
    }

    /**
     * Same as retrieveVideoFrameFromUri, but the data source is the file's absolute path.
     */
    public static Bitmap retrieveVideoFrameFromFile(File f) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(f.getAbsolutePath());
            return mediaMetadataRetriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            Logger.logException(ex);
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
        return null;
    }

    /**
     * Release errors are logged and swallowed so they cannot mask the frame result or the
     * exception already in flight.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever == null)
            return;
        try {
            retriever.release();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Three quarters of d, truncated toward zero. Example: 1080 becomes 810, and 101 becomes 75.
     */
    public static int scaleDimension(int d) {
        return (int) (d * 0.75f);
    }

    /**
     * With an identifier, the URL is built by Cloudinary with a "limit" crop that fits the asset
     * within 960x540 without enlarging it, the video resource type for video media, and an
     * optional cloud name override. Without one, the given imageUrl passes through unchanged. Both
     * results then go through ImageUrls.adjustUrl.
     */
    public static String buildCloudinaryUrl(Cloudinary cloudinary, String mediaIdentifier, String mediaUrlPrefix, String mediaType, String imageUrl) {
        if (!EmptyUtils.isEmpty(mediaIdentifier)) {
            Transformation transformation = new Transformation()
                    .width(960)
                    .height(540)
                    .crop("limit");

            Url url = cloudinary.url().transformation(transformation);

            if (mediaType != null && mediaType.equals(MediaType.VIDEO.mediaType)) {
                url.resourceType("video");
            }

            if(!EmptyUtils.isEmpty(mediaUrlPrefix)){
                url = url.cloudName(mediaUrlPrefix);
            }
            imageUrl = url.generate(mediaIdentifier);
        }

        return ImageUrls.adjustUrl(imageUrl, false);
    }

    /**
     * Rotates the BitMap by the given degree; returns the original bitmap if rotating fails.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {

        if (bitmap == null)
            return null;

        // A fresh matrix holding only the rotation; createBitmap applies it and filters, since the
        // last argument is true.
        Matrix matrix = new Matrix();

        matrix.postRotate(degree);

        Bitmap bmp;

        try {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (Exception eor) {
            Logger.logException(eor);
            // The input bitmap is returned unchanged so callers still have something to show.
            return bitmap;
        }

        return bmp;

    }


    /**
     * Rotates first, then mirrors left to right, because postScale is applied after postRotate.
     * rotateByOrientation combines the two to build the EXIF flip and transpose cases.
     */
    private static Bitmap rotateAndMirrorBitmap(Bitmap bitmap, float degree) {
        if (bitmap == null)
            return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale(-1, 1);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (Exception eor) {
            Logger.logException(eor);
            return bitmap;
        }
    }

    /**
     * Doubles from 1 until both integer-divided source sides fit within the target, so the result
     * is always a power of two. Example: a 4000x3000 source with a 1000x1000 target goes 1, 2, 4
     * and stops at 4, since 3000/4 = 750 and 4000/4 = 1000. A target side of 0 keeps doubling
     * until the matching source side divides down to 0.
     */
    public static int calculateInSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        int inSampleSize = 1;
        if (srcHeight > dstHeight || srcWidth > dstWidth) {
            while ((srcHeight / inSampleSize) > dstHeight || (srcWidth / inSampleSize) > dstWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Reads only outWidth and outHeight, so callers can fill these from known sizes instead of
     * running a bounds decode.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int dstWidth, int dstHeight) {
        return calculateInSampleSize(options.outWidth, options.outHeight, dstWidth, dstHeight);
    }

    /**
     * Source priority is file, then uri, then filePath; an Image with none of them, or a null
     * Image, leaves the view untouched.
     */
    public static void displayImage(Context context, ImageView target, Image image) {
        if (image == null) {
            return;
        }
        if (image.file != null) {
            displayFile(context, target, image.file, image);
        } else if (image.uri != null) {
            displayUri(context, target, image.uri, image);
        } else if (!EmptyUtils.isEmpty(image.filePath)) {
            displayFile(context, target, new File(image.filePath), image);
        }
    }

    public static void displayUri(Context context, ImageView iv, Uri uri, Image p) {
        // A maxSize of 0 tells decodeUriIntoView to use the view's own size. The dimension
        // resource is only used when the view has no width yet, as happens before layout.
        int maxSize = 0;
        if (iv.getWidth() == 0) {
            Resources resources = context.getResources();
            maxSize = resources.getDimensionPixelSize(R.dimen.upload_image_max_height);
        }
        decodeUriIntoView(context, iv, uri, p, maxSize, maxSize);
    }

    /**
     * Two passes over one descriptor: a bounds-only decode, skipped when p already holds a width,
     * then the sampled decode. EXIF is read from a new input stream opened after the descriptor is
     * closed. Any failure, a null descriptor or a null result falls back to setImageURI, letting
     * the view decode the URI itself.
     */
    public static void decodeUriIntoView(Context context, ImageView iv, Uri uri, Image p, int decodeWidth, int decodeHeight) {
        InputStream in = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // compute the required scale based on the width and height

                if (p != null && p.width > 0) {
                    // Filling the out fields by hand saves the bounds pass; calculateSampleSize
                    // reads nothing else.
                    options.outWidth = p.width;
                    options.outHeight = p.height;
                } else {
                    // first find out the original size
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                }

                if (decodeWidth == 0) {
                    // Only reached when the caller passed 0, which displayUri does once the view
                    // has been laid out.
                    decodeWidth = iv.getWidth();
                    decodeHeight = iv.getHeight();
                }
                // Must be set before inJustDecodeBounds is cleared so the second decode is
                // sampled. Example: a 4000x3000 image into a 500x500 view decodes at 1/8.
                options.inSampleSize = ImageUtils.calculateSampleSize(options, decodeWidth, decodeHeight);
                // finally set the scaling params and do the decode
                options.inJustDecodeBounds = false;

                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                // don't forget to close it
                pfd.close();
                in = resolver.openInputStream(uri);
                // rotateByExif returns the decoded bitmap itself when no rotation applies, so
                // rBitmap is null only if the decode produced nothing.
                Bitmap rBitmap = rotateByExif(bitmap, in, null);
                if (rBitmap != null) {
                    iv.setImageBitmap(rBitmap);
                } else {
                    iv.setImageURI(uri);
                }
            } else {
                iv.setImageURI(uri);
            }
        } catch (IOException e) {
            // if something went wrong just set the default and hope
            e.printStackTrace();
            // FileNotFoundException from openFileDescriptor also lands here, since it is an
            // IOException.
            iv.setImageURI(uri);
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    public static void displayFile(Context context, ImageView iv, File imageFile, Image p) {
        int maxSize = 0;
        // Same sizing rule as displayUri: the dimension resource only stands in while the view has
        // no width.
        if (iv.getWidth() == 0) {
            Resources resources = context.getResources();
            maxSize = resources.getDimensionPixelSize(R.dimen.upload_image_max_height);
        }
        decodeFileIntoView(iv, imageFile, p, maxSize, maxSize);
    }

    /**
     * File counterpart of decodeUriIntoView: an optional bounds pass, a sampled decode, then EXIF
     * rotation read from the same path. EXIF read errors are logged inside rotateByExifStream,
     * leaving the unrotated bitmap.
     */
    public static void decodeFileIntoView(ImageView iv, File f, Image p, int decodeWidth, int decodeHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        String imagePath = f.getAbsolutePath();
        if (p != null && p.width > 0) {
            options.outWidth = p.width;
            options.outHeight = p.height;
        } else {
            // first find out the original size
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imagePath, options);
        }
        if (decodeWidth == 0) {
            decodeWidth = iv.getWidth();
            decodeHeight = iv.getHeight();
        }
        options.inSampleSize = ImageUtils.calculateSampleSize(options, decodeWidth, decodeHeight);
        // finally set the scaling params and do the decode
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        Bitmap rBitmap = rotateByExif(bitmap, null, imagePath);

        if (rBitmap != null) {
            iv.setImageBitmap(rBitmap);
        } else {
            // Reached only when the first decode returned null, so the same options are simply
            // tried once more.
            iv.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
        }
    }


    /**
     * Returns a file only when an EXIF rotation was applied; otherwise null, and the caller keeps
     * using its original source. Sizes found along the way are written into params. Too-small
     * images raise PictureSizeException with 500 as the minimum side.
     */
    public static File resizeForUpload(Context context, UploadServiceParams params) throws PictureSizeException {

        // reject too small images early when the size is already known
        if (params.validateMinImageSize && params.width > 0 && params.height > 0) {
            Logger.log("Uploaded image height " + params.height + " image width " + params.width);
            if (params.height < 500 || params.width < 500) {
                throw new PictureSizeException(context, 500);
            }
        }

        File temporaryFile = null;

        Bitmap rotatedByExif = null;

        FileOutputStream temporaryFileOs = null;

        int orientation = 0;

        if (params.autoRotateImage) {

            try {
                // A failed EXIF read is logged and leaves orientation 0, which rotateByOrientation
                // treats as no rotation.
                orientation = readExifOrientation(context, params.file, params.filePath, params.uri);
            } catch (IOException e) {
                Logger.logException(e);
            }
        }

        // Decodes pixels only when a rotation is needed; for size checking alone it reads bounds.
        // Either way, params.width and height are refreshed whenever it decodes.
        Bitmap bitmap = probeImageSize(context, params.file, params.filePath, params.uri, orientation, params);

        try {
            // Entered when pixels were decoded or a size is known, so the size check below also
            // covers sizes probeImageSize just measured.
            if (bitmap != null || (params.validateMinImageSize && params.width > 0 && params.height > 0)) {

                if (params.validateMinImageSize) {
                    Logger.log("Uploaded image height " + params.height + " image width " + params.width);
                    if (params.height < 500 || params.width < 500) {
                        throw new PictureSizeException(context, 500);
                    }
                }

                if (params.autoRotateImage) {
                    // Null when orientation needs no change (undefined or normal) or when bitmap
                    // is null, in which case nothing is written.
                    rotatedByExif = rotateByOrientation(bitmap, orientation);
                    if (rotatedByExif != null) {
                        // When the caller passed a File, the rotated JPEG is written over that
                        // same file; only path or URI sources get a new "Autorotated_" file in the
                        // pictures directory.
                        temporaryFile = params.file;

                        if (temporaryFile == null) {
                            temporaryFile = FileUtils.createFile(context, "Autorotated_", Environment.DIRECTORY_PICTURES);
                        }

                        temporaryFileOs = new FileOutputStream(temporaryFile);

                        // Quality 100 keeps recompression loss low, since the result replaces the
                        // source for upload.
                        rotatedByExif.compress(Bitmap.CompressFormat.JPEG, 100, temporaryFileOs);

                        // Sizes are taken after rotation, so a 90 or 270 degree turn swaps them.
                        // Example: 4000x3000 with orientation 6 becomes 3000x4000.
                        params.width = rotatedByExif.getWidth();
                        params.height = rotatedByExif.getHeight();
                    }
                }
            }

        } catch (IOException ioe) {
            Logger.logException(ioe);
            // Write failures give null, the same result as "no rotation", so the caller falls back
            // to the original source.
            return null;
        } finally {
            FileUtils.closeQuietly(temporaryFileOs);
            if (rotatedByExif != null) {
                // The rotated copy is only needed for the compress step and is freed here on every
                // path.
                rotatedByExif.recycle();
            }
        }

        return temporaryFile;
    }


    /**
     * Never returns null unless orgBitmap is null, because a missing rotation or a failed EXIF
     * read falls back to the input bitmap.
     */
    public static Bitmap rotateByExif(Bitmap orgBitmap, InputStream fromStream, String fromPath) {
        Bitmap rBitmap = rotateByExifStream(orgBitmap, fromStream, fromPath);

        if (rBitmap == null)
            return orgBitmap;

        return rBitmap;
    }

    /**
     * Returns null both when the EXIF read throws an IOException and when the orientation calls
     * for no change.
     */
    public static Bitmap rotateByExifStream(Bitmap orgBitmap, InputStream fromStream, String fromPath) {

        Bitmap rBitmap = null;

        try {
            int rotation = readExifOrientationFrom(null, fromStream, fromPath);

            rBitmap = rotateByOrientation(orgBitmap, rotation);

        } catch (IOException e) {
            Logger.logException(e);
        }

        if (rBitmap == null)
            return null;

        return rBitmap;
    }

    /**
     * Source priority is file, then path, then a stream opened from the URI. The ExifInterface
     * constructor parses the metadata, so the stream can be closed right after it. A missing tag
     * gives ORIENTATION_UNDEFINED.
     */
    private static int readExifOrientation(Context context, File file, String path, Uri uri) throws IOException {
        InputStream readStream = null;
        ExifInterface exifInterface = null;
        int exifOrientation = 0;

        if (file != null) {
            exifInterface = new ExifInterface(file);
        } else if (path != null) {
            exifInterface = new ExifInterface(path);
        } else {
            readStream = FileUtils.openStream(context, uri);
            try {
                exifInterface = new ExifInterface(readStream);
            } finally {
                FileUtils.closeQuietly(readStream);
            }
        }

        exifOrientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);
        return exifOrientation;
    }


    /**
     * Stream first, then file, then path; note the order differs from readExifOrientation. A
     * passed stream is closed here after parsing, and the callers' finally blocks close it quietly
     * again.
     */
    public static int readExifOrientationFrom(File file, InputStream readStream, String path) throws IOException {
        int exifOrientation = 0;
        ExifInterface exifInterface = null;

        if (readStream != null) {
            exifInterface = new ExifInterface(readStream);
            readStream.close();
        } else if (file != null) {
            exifInterface = new ExifInterface(file);
        } else {
            exifInterface = new ExifInterface(path);
        }

        exifOrientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);
        return exifOrientation;
    }

    /**
     * Maps EXIF orientation codes to transforms. Undefined, normal and unknown values give null,
     * meaning "leave as is". Mirrored codes rotate and then mirror left to right. Example:
     * FLIP_VERTICAL turns 180 degrees and then mirrors, which together flip the image top to
     * bottom.
     */
    public static Bitmap rotateByOrientation(Bitmap oBitmap, int orientation) {

        Bitmap rBitmap = null;

        switch (orientation) {
            case ExifInterface.ORIENTATION_UNDEFINED:
                rBitmap = null;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:  // 2
                rBitmap = rotateAndMirrorBitmap(oBitmap, 0);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:  // 3
                rBitmap = rotateBitmap(oBitmap, 180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:  // 4
                rBitmap = rotateAndMirrorBitmap(oBitmap, 180);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:  //5
                rBitmap = rotateAndMirrorBitmap(oBitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:  //6
                rBitmap = rotateBitmap(oBitmap, 90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE: //7
                rBitmap = rotateAndMirrorBitmap(oBitmap, 270);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270: //8
                rBitmap = rotateBitmap(oBitmap, 270);
                break;
        }

        return rBitmap;
    }

    /**
     * Bounds-only decoding is used when only the size is wanted; any nonzero orientation with
     * autoRotateImage forces a full decode, because the pixels must exist to be rotated. Example:
     * validateMinImageSize with width 0 and orientation 6 gives a full decode, yet still fills
     * params.width and height from outWidth and outHeight.
     */
    private static Bitmap probeImageSize(Context context, File file, String path, Uri uri, int orientation, UploadServiceParams params) {
        boolean autoRotate = false;
        boolean readBounds = false;
        Bitmap bitmap = null;

        readBounds = params.validateMinImageSize && params.width == 0 && params.height == 0;
        autoRotate = params.autoRotateImage && (orientation != 0);

        if (readBounds || autoRotate) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = readBounds && !autoRotate;

            bitmap = ImageUtils.decodeBitmap(context, file, path, uri, options);

            params.width = options.outWidth;
            params.height = options.outHeight;
        }

        return bitmap;
    }

    /**
     * Keeps existing sizes only when both are nonzero; otherwise a bounds-only decode overwrites
     * both fields.
     */
    public static void readImageSize(Context context, File file, String path, Uri uri, UploadServiceParams params) {
        if (params.width != 0 && params.height != 0) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        ImageUtils.decodeBitmap(context, file, path, uri, options);

        params.width = options.outWidth;
        params.height = options.outHeight;
    }

    /**
     * Source priority is file, then path, then URI, and the URI is used only with a Context.
     * Options pass through unchanged, so with inJustDecodeBounds set only the out fields are
     * filled and the return is null. Stream open errors are logged and give null.
     */
    public static Bitmap decodeBitmap(Context context, File file, String path, Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;

        if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else if (path != null) {
            bitmap = BitmapFactory.decodeFile(path, options);
        } else if (uri != null && context != null) {
            InputStream in = null;
            try {
                in = FileUtils.openStream(context, uri);
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                Logger.logExceptionWithMessage(e, "DBG.ImageUtils.getBitmap");
            } finally {
                FileUtils.closeQuietly(in);
            }
        }
        return bitmap;
    }

    /**
     * Returning counterpart of decodeFileIntoView, with size as both the width and height target
     * for sampling; EXIF rotation comes from the same path.
     */
    public static Bitmap decodeFileScaled(int size, File f, Image p) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        String imagePath = f.getAbsolutePath();
        if (p != null && p.width > 0) {
            options.outWidth = p.width;
            options.outHeight = p.height;
        } else {
            // first find out the original size
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imagePath, options);
        }
        options.inSampleSize = ImageUtils.calculateSampleSize(options, size, size);
        // finally set the scaling params and do the decode
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        Bitmap rBitmap = rotateByExif(bitmap, null, imagePath);

        if (rBitmap != null) {
            return rBitmap;
        } else {
            // Reached only when the first decode returned null; the same options are tried again.
            return BitmapFactory.decodeFile(imagePath, options);
        }
    }

    /**
     * Returning counterpart of decodeUriIntoView. It gives null when the provider yields no
     * descriptor or an IOException occurs, and may give null when the decode itself fails.
     */
    public static Bitmap decodeUriScaled(Context context, int size, Uri uri, Image p) {
        InputStream in = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // compute the required scale based on the width and height

                if (p != null && p.width > 0) {
                    options.outWidth = p.width;
                    options.outHeight = p.height;
                } else {
                    // first find out the original size
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                }

                options.inSampleSize = ImageUtils.calculateSampleSize(options, size, size);
                // finally set the scaling params and do the decode
                options.inJustDecodeBounds = false;

                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);

                // don't forget to close it
                pfd.close();

                in = resolver.openInputStream(uri);
                Bitmap rBitmap = rotateByExif(bitmap, in, null);

                return rBitmap;
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }


    /**
     * Uses the upload maximum height as a square target and the same source priority as
     * displayImage: file, uri, then filePath.
     */
    public static Bitmap decodeScaledImage(Context context, Image p) {
        if (p == null) {
            return null;
        }
        Resources resources = context.getResources();
        int maxSize = resources.getDimensionPixelSize(R.dimen.upload_image_max_height);

        if (p.file != null) {
            return decodeFileScaled(maxSize, p.file, p);
        } else if (p.uri != null) {
            return decodeUriScaled(context, maxSize, p.uri, p);
        } else if (!EmptyUtils.isEmpty(p.filePath)) {
            return decodeFileScaled(maxSize, new File(p.filePath), p);
        }
        return null;
    }

    /**
     * Null container stays null; a container without a usable media entry also gives null instead
     * of an empty ImageCompat.
     */
    public static Image toImage(MediaContainer c, ImageSize size) {
        ImageCompat item = null;
        if (c != null) {
            Media m = ImageUrls.getMedia(c, false);
            if (m == null) {
                return null;
            }
            item = new ImageCompat();
            item.fillMedia(m, size);
        }
        return item;
    }

    /**
     * Width is three quarters of size. Example: 1080 becomes ImageSize(810, 0).
     */
    public static ImageSize createFromSize(int size) {
        return new ImageSize(ImageUtils.scaleDimension(size), 0);
    }

    public static ImageSize createFromResources(Resources res) {
        return createFromSize(ViewUtils.getScreenWidth(res));
    }

    /**
     * Paints a disc filled with a center-square crop of the overlay onto a mutable copy of base.
     * The overlay's shorter side is scaled to the circle diameter min(width, height) - 2 *
     * offsetX. Example: a 400x300 overlay with a diameter of 150 is shifted left by 50, scaled by
     * 0.5 and moved to the offsets. CLAMP repeats edge pixels wherever the disc reaches past the
     * scaled overlay.
     */
    public static Bitmap drawCircleWithShader(ImageDrawParams params) {
        if (params.overlay == null || params.overlay.isRecycled()) {
            return null;
        }

        int overlayWidth = params.overlay.getWidth();
        int overlayHeight = params.overlay.getHeight();

        // create a mutable copy
        Bitmap result = params.base.copy(params.base.getConfig(), true);
        Canvas canvas = new Canvas(result);

        float circleSize = Math.min(params.width, params.height) - params.offsetX * 2.0f;
        float overlayMinSide = Math.min(overlayWidth, overlayHeight);
        float scale = circleSize / overlayMinSide;

        // center the square part of the overlay, then scale and move it into place
        Matrix matrix = new Matrix();
        if (overlayWidth > overlayHeight) {
            matrix.preTranslate(-(overlayWidth - overlayHeight) / 2.0f, 0.0f);
        } else if (overlayWidth < overlayHeight) {
            matrix.preTranslate(0.0f, -(overlayHeight - overlayWidth) / 2.0f);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate(params.offsetX, params.offsetY);

        Shader shader = new BitmapShader(params.overlay, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Paint shaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        shaderPaint.setShader(shader);
        // With a shader set, the shader supplies the colors and only the paint's alpha applies;
        // opaque green keeps the fill fully opaque.
        shaderPaint.setColor(Color.GREEN);

        float centerX = params.width / 2.0f;
        // The center y is half the diameter below offsetY; the radius shrinks by the larger offset
        // so the disc fits both insets.
        canvas.drawCircle(centerX, overlayMinSide * scale / 2.0f + params.offsetY,
                centerX - Math.max(params.offsetX, params.offsetY), shaderPaint);

        return result;
    }

    /**
     * Builds a square of side min(width, height) - 2 * offsetX holding an opaque disc, draws the
     * overlay into it with SRC_IN so only pixels inside the disc remain, then draws that square
     * onto a mutable copy of base at the offsets with params.paint, which applies any color
     * filter.
     */
    public static Bitmap cropToCircle(ImageDrawParams params) {
        if (params.overlay == null || params.overlay.isRecycled()) {
            return null;
        }

        // calculate the circle
        int size = (int) (Math.min(params.width, params.height) - params.offsetX * 2);
        int circleSize = size / 2;

        // overlayAspect > 1 -> the image is wider than high
        // overlayAspect < 1 -> the image is higher than wide
        float overlayAspect = (float) params.overlay.getWidth() / params.overlay.getHeight();

        // circle bitmap
        Bitmap circle = Bitmap.createBitmap((int)size, (int)size, params.base.getConfig());

        Canvas circleCanvas = new Canvas(circle);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        maskPaint.setColor(Color.GREEN);

        circleCanvas.drawColor(Color.TRANSPARENT);

        circleCanvas.drawCircle(circleSize, circleSize, circleSize, maskPaint);

        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // draw the overlay

        Rect sourceRect = new Rect(0, 0, params.overlay.getWidth(), params.overlay.getHeight());

        // The overlay is scaled to the square's height and keeps its aspect ratio from the left
        // edge. Example: a 400x200 overlay with size 100 becomes 200x100, and only its left half
        // falls on the disc.
        int scaleDstWidth = Math.round(((float) size) * overlayAspect);
        int scaleDstHeight = size;
        Rect dstRect = new Rect(0, 0, scaleDstWidth, scaleDstHeight);

        circleCanvas.drawBitmap(params.overlay, sourceRect, dstRect, maskPaint);

        // create a mutable copy
        Bitmap result = params.base.copy(params.base.getConfig(), true);
        Canvas resultCanvas = new Canvas(result);

        sourceRect = new Rect(0, 0, size, size);
        int r = size;
        Rect targetRect = new Rect((int) params.offsetX, (int) params.offsetY, (int) params.offsetX + r, (int) params.offsetY + r);

        resultCanvas.drawBitmap(circle, sourceRect, targetRect, params.paint);

        // The intermediate square is freed once it has been composed into result.
        circle.recycle();

        return result;
    }


    /**
     * Stretches base to fill a width x height bitmap, then draws the whole overlay into the
     * overlaySize square at the offsets. Those fields must be set beforehand, for example by
     * computeOffsets; unlike the circle helpers there is no null check on overlay.
     */
    public static Bitmap overlayBitmap(ImageDrawParams params) {
        Bitmap result = Bitmap.createBitmap(params.width, params.height, params.base.getConfig());

        Canvas canvas = new Canvas(result);

        Rect baseSize = new Rect(0, 0, params.base.getWidth(), params.base.getHeight());

        Rect resultSize = new Rect(0, 0, params.width, params.height);

        canvas.drawBitmap(params.base, baseSize, resultSize, null);

        Rect overlaySize = new Rect(0, 0, params.overlay.getWidth(), params.overlay.getHeight());

        Rect resourceOverlaySize = new Rect(
                (int) params.offsetX,
                (int) params.offsetY,
                (int) params.offsetX + params.overlaySize,
                (int) params.offsetY + params.overlaySize
        );

        canvas.drawBitmap(params.overlay, overlaySize, resourceOverlaySize, params.paint);

        return result;
    }

    /**
     * The ratio arguments come as Y before X. DST keeps each drawn pixel unchanged, so the color
     * filter has no visible effect.
     */
    public static Bitmap maskWithResource(Context context, int resourceId, float centerYRatio, float centerXRatio, Bitmap overlay) {
        return maskWithResourceMode(context, resourceId, centerYRatio, centerXRatio, overlay, PorterDuff.Mode.DST);
    }

    public static Bitmap maskWithResourceMode(Context context, int resourceId, float centerYRatio, float centerXRatio, Bitmap overlay, PorterDuff.Mode filter) {
        if (overlay == null)
            return null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // The decoded resource is mutable; cropToCircle still draws onto a copy of it.
        options.inMutable = true;

        Bitmap base = BitmapFactory.decodeResource(context.getResources(), resourceId, options);

        return createMaskedBitmap(base, overlay, centerYRatio, centerXRatio, filter);
    }

    /**
     * Fills the params the same way computeOffsets does, except the offset is cast to int before
     * doubling. Example: a 300x300 base with centerXRatio 0.1 gives offsetX 30, overlaySize 240,
     * and a 240-pixel circle placed at (30, offsetY).
     */
    public static Bitmap createMaskedBitmap(Bitmap baseBitmap, Bitmap overlayImage, float centerYRatio, float centerXRatio,
                                            PorterDuff.Mode filterMode) {
        if (overlayImage == null)
            return null;

        ImageDrawParams creatorParams = new ImageDrawParams();

        creatorParams.base = baseBitmap;

        creatorParams.overlay = overlayImage;

        creatorParams.width = baseBitmap.getWidth();

        creatorParams.height = baseBitmap.getHeight();

        creatorParams.offsetX = Math.round(centerXRatio * creatorParams.width);
        creatorParams.offsetY = Math.round(centerYRatio * creatorParams.height);

        creatorParams.overlaySize = creatorParams.width
                - (int) creatorParams.offsetX * 2;

        creatorParams.setFilterMode(filterMode);

        return cropToCircle(creatorParams);
    }

    /**
     * Forwards theme, media kinds, colors and the multiple-selection flag from p to the picker
     * builder and starts it for the activity.
     */
    public static void launchImagePicker(Activity activity, MediaUploadParams p) {
        PickerResults.forActivity(activity)
                .theme(R.style.ImagePickerTheme)
                .includeImages(p.showImages)
                .includeVideo(p.showVideo)
                .primaryColor(p.primaryColor)
                .secondaryColor(p.secondaryColor)
                .allowMultiple(p.allowMultipleItems)
                .start();
    }

    /**
     * Single-selection picker offering both images and video; cfg is handed to configuration
     * before launching.
     */
    public static void launchImagePickerWithConfig(Activity activity, ThemeColors cfg) {
        MediaUploadParams params = new MediaUploadParams();

        params.allowMultipleItems = false;
        params.showImages = true;
        params.showVideo = true;
        params.configuration(cfg);

        launchImagePicker(activity, params);
    }

    /**
     * Fragment counterpart of launchImagePicker, with the same builder settings.
     */
    public static void launchImagePickerFromFragment(Fragment fragment, MediaUploadParams p) {
        PickerResults.forFragment(fragment)
                .theme(R.style.ImagePickerTheme)
                .includeImages(p.showImages)
                .includeVideo(p.showVideo)
                .allowMultiple(p.allowMultipleItems)
                .primaryColor(p.primaryColor)
                .secondaryColor(p.secondaryColor)
                .start();
    }

    /**
     * Fragment counterpart of launchImagePickerWithConfig: single selection, images and video.
     */
    public static void launchImagePickerFromFragmentWithConfig(Fragment fragment, ThemeColors cfg) {
        MediaUploadParams params = new MediaUploadParams();

        params.allowMultipleItems = false;
        params.showImages = true;
        params.showVideo = true;
        params.configuration(cfg);

        launchImagePickerFromFragment(fragment, params);
    }

    /**
     * Receives either a file or URI with a null list, or a picker list with null file and URI;
     * requestCode tells the two apart.
     */
    public interface ImagePickCallback {
        void onImagePicked(File imageFile, Uri imageUri, List<PickedMedia> images, int requestCode);
    }

    /**
     * Returns true only when a result was passed to the callback. Picker results are checked
     * first, before the request codes, so the codes below only see other results.
     */
    public static boolean handlePickerResult(Context c, int requestCode, int resultCode, Intent data, String cameraPath, ImagePickCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }

        if (PickerResults.shouldHandle(requestCode, resultCode, data)) {
            callback.onImagePicked(null, null, PickerResults.getPickedMedia(data), requestCode);

            return true;
        }

        // Check which request we're responding to
        File imageFile = null;
        Uri imageUri = null;

        // For 207 the result URI is taken from the intent, if one was returned.
        if (requestCode == 207) {
            if (data != null) {
                imageUri = data.getData();
            }
        } else if (requestCode == 208) {
            // the image was written to the given path
            imageFile = new File(cameraPath);

            // A missing file at cameraPath counts as no result.
            if (!imageFile.exists()) {
                imageFile = null;
            }
        } else if (requestCode == 210
                || requestCode == 209) {
            // Only a single URI is accepted; results carrying ClipData (multiple items) are
            // ignored. Taking persistable read permission keeps the URI readable after the
            // returned intent is gone.
            if (data != null && data.getData() != null && data.getClipData() == null) {
                imageUri = data.getData();
                c.getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // A null callback means false even when something was found.
        if (imageFile != null || imageUri != null) {
            if (callback != null) {
                callback.onImagePicked(imageFile, imageUri, null, requestCode);

                return true;
            }
        }

        return false;
    }
}
