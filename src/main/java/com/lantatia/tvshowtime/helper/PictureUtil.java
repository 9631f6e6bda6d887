/*
 * Turns user-picked or camera-captured images into encoded strings, and builds the intents that
 * obtain them. Callers launch pickImage, takePhoto or one of the intent builders, then pass the
 * returned Intent or Uri to getDataFromIntent or getDataFromUri. Those decode a Bitmap, shrink it
 * to the configured maximum size and PNG-encode it as hex, while getBase64DataFromBitmap does the
 * same with Base64. Running out of memory while decoding shows a toast and yields null, and
 * takePhoto asks for camera permission before starting the capture.
 */
package com.lantatia.tvshowtime.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.TVShowTimeConstants;
import com.lantatia.tvshowtime.activity.TZSupportActivity;
import com.lantatia.tvshowtime.constant.AppRequest;
import com.lantatia.tvshowtime.fragment.TZSupportFragment;
import com.lantatia.tvshowtime.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import timber.log.Timber;

@EBean(scope = EBean.Scope.Singleton)
public class PictureUtil {

    @App
    public TVShowTimeApplication app;

    /**
     * Leaves the bitmap alone when both sides fit. Otherwise the longer side picks the axis: a
     * 2000x1000 image with maxWidth 1000 scales from width to 1000x500, while a square or portrait
     * image scales from height.
     */
    private static Bitmap getScaledBitmap(Bitmap aBitmap, int w, int h, double w2h, double h2w, int maxHeight,
                                          int maxWidth) {
        if (w > maxWidth || h > maxHeight) {
            Timber.d("RESIZING bitmap FROM %dx%d ", w, h);
            if (w > h) {
                aBitmap = scaleDimensFromWidth(aBitmap, maxWidth, w, h2w);
            } else {
                aBitmap = scaleDimensFromHeight(aBitmap, maxHeight, h, w2h);
            }
            Timber.d("RESIZED bitmap TO %dx%d ", aBitmap.getWidth(), aBitmap.getHeight());
        }
        return aBitmap;
    }

    /**
     * Caps the height and derives the width from the aspect ratio, truncating: height 1500 capped
     * to 1000 with w2h 0.75 gives 750x1000.
     */
    private static Bitmap scaleDimensFromHeight(Bitmap aBitmap, int maxHeight, int h, double w2h) {
        h = Math.min(maxHeight, h);
        int w = (int) (h * w2h);
        return Bitmap.createScaledBitmap(aBitmap, w, h, true);
    }

    /**
     * Mirror of scaleDimensFromHeight: the width is capped and the height is the width times h2w,
     * truncated to int.
     */
    private static Bitmap scaleDimensFromWidth(Bitmap aBitmap, int maxWidth, int w, double h2w) {
        w = Math.min(maxWidth, w);
        int h = (int) (w * h2w);
        return Bitmap.createScaledBitmap(aBitmap, w, h, true);
    }

    private Intent pickImageIntent() {
        Intent pickImageIntent = new Intent();
        pickImageIntent.setType("image/*");
        pickImageIntent.setAction(Intent.ACTION_GET_CONTENT);
        pickImageIntent.addCategory(Intent.CATEGORY_OPENABLE);
        return pickImageIntent;
    }

    private Intent takePhotoIntent() {
        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        return takePictureIntent;
    }

    /**
     * Returns null for a null bitmap. Multiplying by 1.0 forces floating division; integer
     * division would turn 1920/1080 into 1. PNG is lossless, so the quality value 100 has no
     * effect on the output.
     */
    public String getBase64DataFromBitmap(Bitmap bm) {
        String data = null;
        if (bm != null) {
            int bmw = bm.getWidth();
            int bmh = bm.getHeight();
            double w2h = bmw * 1.0 / bmh;
            double h2w = bmh * 1.0 / bmw;
            bm = getScaledBitmap(bm, bmw, bmh, w2h, h2w, TVShowTimeConstants.MAX_PIC_HEIGHT, TVShowTimeConstants.MAX_PIC_WIDTH);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = StringUtils.toBase64String(baos.toByteArray());
        }
        return data;
    }

    /**
     * data must not be null. A content Uri in the intent takes precedence; otherwise a Bitmap in
     * the "data" extra is used, which is where camera capture puts a thumbnail when no output
     * location was given. Returns null when neither is present or decoding fails.
     */
    public Bitmap getBitmapFromIntent(Context context, Intent data) {
        Bitmap bm = null;
        if (data.getData() != null) {
            Uri photoUri = data.getData();
            // try-with-resources closes the stream even when decoding throws. OutOfMemoryError
            // gets its own catch because it is an Error, which the Exception clause would not
            // catch.
            try (InputStream in = context.getContentResolver().openInputStream(photoUri)) {
                bm = BitmapFactory.decodeStream(in);
            } catch (OutOfMemoryError error) {
                imageTooBigToast(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (data.getExtras() != null && data.getExtras().get("data") != null) {
            bm = (Bitmap) data.getExtras().get("data");
        }
        return bm;
    }

    /**
     * A failed decode gives a null bitmap, which getHexDataFromBitmap turns into a null string for
     * the caller.
     */
    public String getDataFromIntent(Context context, Intent data) {
        Bitmap bm = getBitmapFromIntent(context, data);
        String image = getHexDataFromBitmap(bm);
        return image;
    }

    public String getDataFromUri(Context context, Uri datapath) {
        Bitmap bm = null;
        try (InputStream in = context.getContentResolver().openInputStream(datapath)) {
            bm = BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError error) {
            imageTooBigToast(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String image = getHexDataFromBitmap(bm);
        return image;
    }

    /**
     * Uses the same scaling and PNG compression as getBase64DataFromBitmap and differs only in the
     * encoding. Hex takes two characters per byte, where Base64 takes four per three bytes.
     */
    public String getHexDataFromBitmap(Bitmap bm) {
        String data = null;
        if (bm != null) {
            int bmw = bm.getWidth();
            int bmh = bm.getHeight();
            double w2h = bmw * 1.0 / bmh;
            double h2w = bmh * 1.0 / bmw;
            bm = getScaledBitmap(bm, bmw, bmh, w2h, h2w, TVShowTimeConstants.MAX_PIC_HEIGHT, TVShowTimeConstants.MAX_PIC_WIDTH);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = StringUtils.toHexString(baos.toByteArray());
        }
        return data;
    }

    /**
     * The generated subclass overrides this to post the toast onto the main thread, so the decode
     * methods can call it from any thread.
     */
    @UiThread
    public void imageTooBigToast(Context context) {
        TZUtils.showToast(context, R.string.ImageTooBig);
    }

    public Intent pickAndCropImageIntent(Context context) {
        return CropImage.getPickImageChooserIntent(context, context.getString(R.string.ChoosePhotoBtn), true, false);
    }

    public void pickImage(final TZSupportFragment fragment) {
        // The result arrives in the fragment's onActivityResult under SELECT_IMAGE, where
        // getDataFromIntent can read it.
        fragment.startActivityForResult(pickImageIntent(), AppRequest.Codes.SELECT_IMAGE);
    }

    /**
     * One chooser offers the gallery pick as its main target and camera capture as an extra
     * initial option. The result may therefore carry either a Uri or a thumbnail extra, and
     * getBitmapFromIntent handles both.
     */
    public Intent takeOrPickIntent(Context context) {
        Intent takePictureIntent = takePhotoIntent();
        Intent pickPictureIntent = pickImageIntent();
        Intent chooserIntent = Intent.createChooser(pickPictureIntent, context.getString(R.string.SelectOrTakePictureBtn));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
        return chooserIntent;
    }

    /**
     * Starts the capture only after Dexter reports CAMERA as granted; on denial, a snackbar on
     * layout offers a button that opens settings. The activity serves only as Dexter's context,
     * and the capture result returns to the fragment under request code 3, which its
     * onActivityResult must match.
     */
    public void takePhoto(final TZSupportActivity activity, final TZSupportFragment fragment, final ViewGroup layout) {
        Dexter.withContext(activity).withPermission(Manifest.permission.CAMERA).withListener(new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent takePictureIntent = PictureUtil.this.takePhotoIntent();
                fragment.startActivityForResult(takePictureIntent, 3);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                SnackbarOnDeniedPermissionListener.Builder.with(layout, R.string.YouDeniedAccessToCameraAndroid)
                        .withOpenSettingsButton(R.string.Settings)
                        .withButtonTextColor(R.color.primary_inversed_text_color).build().onPermissionDenied(response);
            }
        }).check();
    }
}
