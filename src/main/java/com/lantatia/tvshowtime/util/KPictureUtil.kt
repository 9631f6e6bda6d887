/*
 * Runs the in-app image flow: the user either picks an existing image or takes a camera photo,
 * each behind a Dexter permission check that shows a snackbar with a settings button on denial.
 * The image then goes to a fixed square crop screen, and the cropped URI reaches the caller's
 * Callback. All results arrive through the fragment, so the host must pass each activity result to
 * the matching on…Result method. As a singleton bean, the instance keeps currentPictureFile from
 * the capture through its result to the crop result.
 */
package com.lantatia.tvshowtime.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.lantatia.tvshowtime.GlideApp
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.helper.PictureUtil
import com.lantatia.tvshowtime.helper.SnackbarOnDeniedPermissionListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class KPictureUtil {

    @Bean
    lateinit var pictureUtil: PictureUtil

    /**
     * The temp file the camera writes into: createImageFile sets it, onTakePhotoResult reads it
     * and onCropImageResult deletes it.
     */
    private var currentPictureFile: File? = null
    /**
     * Holds the URI of the latest successful crop.
     */
    private var pictureUri: Uri? = null

    /**
     * Receives the cropped image's URI, only after a successful crop.
     */
    interface Callback {
        fun onSuccess(uri: Uri)
    }

    /**
     * The directory is created first because createTempFile throws IOException when its directory
     * is missing. createTempFile adds random characters between the "PIC_<timestamp>_" prefix and
     * ".jpg", so two captures in the same second still get distinct files.
     */
    private fun createImageFile(activity: Activity): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "PIC_${timeStamp}_"
        val storageDir = File(activity.externalCacheDir, "pictures")
        storageDir.mkdirs()

        val image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        )
        currentPictureFile = image
        return image
    }

    /**
     * Second permission step of the camera path, reached only after CAMERA was granted; the camera
     * starts only if storage access is granted too.
     */
    private fun createImageFileAndTakePhoto(layout: ViewGroup, activity: Activity, fragment: Fragment) {
        Dexter.withContext(activity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(object : BasePermissionListener() {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        SnackbarOnDeniedPermissionListener.Builder.with(layout, R.string.YouDeniedAccessToExternalStorageAndroid)
                                .withOpenSettingsButton(R.string.Settings)
                                .withButtonTextColor(R.color.primary_inversed_text_color)
                                .build()
                                .onPermissionDenied(response)
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        dispatchTakePictureIntent(activity, fragment)
                    }
                })
                .check()
    }

    /**
     * Stops silently in two cases: when no app can handle ACTION_IMAGE_CAPTURE, since
     * resolveActivity returns null, and when the file can't be created, since the IOException
     * turns into a null file.
     */
    private fun dispatchTakePictureIntent(baseActivity: Activity?, fragment: Fragment) {
        baseActivity?.apply {
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
                // Ensure that there's a camera activity to handle the intent
                takePictureIntent.resolveActivity(packageManager)?.also {
                    // Create the File where the photo should go
                    val photoFile: File? = try {
                        createImageFile(this)
                    } catch (ex: IOException) {
                        // Error occurred while creating the File
                        null
                    }
                    // Continue only if the File was successfully created
                    photoFile?.also {
                        val photoURI: Uri = FileProvider.getUriForFile(
                                this,
                                "com.lantatia.tvshowtime.fileprovider",
                                it
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The result comes back to the fragment under request code 3, with the
                        // photo written to the file and not to the result data.
                        fragment.startActivityForResult(takePictureIntent, 3)
                    }
                }
            }
        }
    }

    /**
     * Crops to a 1:1 square with no guidelines and an initial window covering the whole image,
     * saved as JPEG at quality 90. The result returns to the fragment and is read by
     * onCropImageResult.
     */
    internal fun startCropImageActivity(imageUri: Uri, context: Context, fragment: Fragment) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .setInitialCropWindowPaddingRatio(0f)
                .setAutoZoomEnabled(false)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setOutputCompressQuality(90)
                .start(context, fragment)
    }

    /**
     * Intent construction is delegated to PictureUtil; the result returns under request code 200.
     */
    fun choosePicture(activity: Activity, fragment: Fragment) {
        fragment.startActivityForResult(pictureUtil.pickAndCropImageIntent(activity), 200)
    }

    /**
     * Thin delegation to PictureUtil, kept so callers need only this bean.
     */
    fun getDataFromIntent(activity: FragmentActivity?, intent: Intent): String? {
        return pictureUtil.getDataFromIntent(activity, intent)
    }

    fun getDataFromUri(activity: FragmentActivity?, pictureUri: Uri): String? {
        return pictureUtil.getDataFromUri(activity, pictureUri)
    }

    /**
     * The capture temp file is deleted first, whatever the outcome, since the crop writes its
     * output elsewhere. On cancel, null data or a null URI, the callback is never invoked.
     */
    fun onCropImageResult(resultCode: Int, data: Intent?, photoImage: ImageView?, callback: Callback, activity: Activity) {
        currentPictureFile?.delete()
        if (data != null) {
            val result = CropImage.getActivityResult(data)
            var resultUri = result.uri
            if (resultUri != null && resultCode == Activity.RESULT_OK) {
                pictureUri = resultUri
                // The preview is loaded only when an ImageView is supplied.
                photoImage?.apply { GlideApp.with(activity).load(resultUri).user().into(this) }
                callback.onSuccess(resultUri)
            }
        }
    }

    /**
     * Cancelled picks and null data are ignored. READ_EXTERNAL_STORAGE must be granted before the
     * picked URI is resolved and sent to crop.
     */
    fun onPickImageResult(resultCode: Int, data: Intent?, layout: ViewGroup, activity: Activity, fragment: Fragment) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Dexter.withContext(activity)
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(object : BasePermissionListener() {
                        override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                            SnackbarOnDeniedPermissionListener.Builder.with(layout, R.string.YouDeniedAccessToExternalStorageAndroid)
                                    .withOpenSettingsButton(R.string.Settings)
                                    .withButtonTextColor(R.color.primary_inversed_text_color)
                                    .build()
                                    .onPermissionDenied(response)
                        }

                        override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                            var imageUri = CropImage.getPickImageResultUri(activity, data)
                            startCropImageActivity(imageUri, activity, fragment)
                        }
                    })
                    .check()
        }
    }

    fun onTakePhotoResult(resultCode: Int, data: Intent?, activity: Activity, fragment: Fragment) {
        if (resultCode == Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera was given EXTRA_OUTPUT, so the photo comes from currentPictureFile
                // and data is ignored.
                // After a process restart the in-memory reference is gone, so the newest capture
                // file in the pictures directory is used instead.
                val photoFile = currentPictureFile
                        ?: File(activity.externalCacheDir, "pictures").listFiles()
                                ?.sortedBy { it.lastModified() }?.lastOrNull()
                // If there is neither an in-memory file nor any file in the directory, nothing
                // happens and no crop starts.
                if (photoFile != null) {
                    // Kept so onCropImageResult deletes this file after cropping.
                    currentPictureFile = photoFile
                    // A plain file URI is enough here, because the crop screen is started from
                    // this app.
                    val imageUri = Uri.fromFile(photoFile)
                    startCropImageActivity(imageUri, activity, fragment)
                }
            }
        }
    }

    /**
     * Entry point of the camera path. The steps run in order: CAMERA permission, then storage
     * permission in createImageFileAndTakePhoto, then the capture intent.
     */
    fun takePicture(layout: ViewGroup, activity: Activity, fragment: Fragment) {
        Dexter.withContext(activity)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(object : BasePermissionListener() {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        SnackbarOnDeniedPermissionListener.Builder.with(layout, R.string.YouDeniedAccessToCameraAndroid)
                                .withOpenSettingsButton(R.string.Settings)
                                .withButtonTextColor(R.color.primary_inversed_text_color)
                                .build()
                                .onPermissionDenied(response)
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        createImageFileAndTakePhoto(layout, activity, fragment)
                    }
                })
                .check()
    }
}
