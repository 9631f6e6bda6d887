/*
 * Lets a profile screen replace the user's avatar. photo() shows a take/choose menu, pictureUtil
 * starts the camera or picker, and the results return through the three OnActivityResult handlers.
 * A successful crop calls save on a background thread, which uploads the image, posts a
 * KPictureUpdateEvent on the bus and reports to saved on the UI thread. Subclasses supply
 * getLayout().
 */
package com.lantatia.tvshowtime.fragment

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.theartofdev.edmodo.cropper.CropImage
import com.tmtron.greenannotations.EventBusGreenRobot
import com.lantatia.tvshowtime.R
import com.lantatia.tvshowtime.activity.KMainActivity
import com.lantatia.tvshowtime.event.KPictureUpdateEvent
import com.lantatia.tvshowtime.rest.PostSocialData
import com.lantatia.tvshowtime.util.KPictureUtil
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.OnActivityResult
import org.androidannotations.annotations.UiThread
import org.greenrobot.eventbus.EventBus
import org.springframework.http.HttpStatus

@EFragment
abstract class KUserProfilePhotoFragment : KMainFragment() {

    @EventBusGreenRobot
    open lateinit var bus: EventBus

    @Bean
    lateinit var pictureUtil: KPictureUtil

    /**
     * Set by photo() and handed to the crop handler. It stays null until photo() has run from a
     * KMainActivity.
     */
    private var photoImage: AppCompatImageView? = null

    abstract fun getLayout() : ViewGroup

    @OnActivityResult(200)
    fun onPickImageResult(resultCode: Int, result: Intent?) {
        // Each result handler returns at once when the fragment is detached, because pictureUtil
        // needs the activity.
        val activity = this.activity ?: return
        pictureUtil.onPickImageResult(resultCode, result, getLayout(), activity, this)
    }

    @OnActivityResult(3)
    fun onTakePhotoResult(resultCode: Int, result: Intent?) {
        val activity = this.activity ?: return
        pictureUtil.onTakePhotoResult(resultCode, result, activity, this)
    }

    @OnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
    fun onCropImageResult(resultCode: Int, result: Intent?) {
        val activity = this.activity ?: return
        pictureUtil.onCropImageResult(resultCode, result, photoImage, object : KPictureUtil.Callback {
            override fun onSuccess(uri: Uri) {
                save(uri, true)
            }
        }, activity)
    }

    fun photo(photoImage: AppCompatImageView) {
        // The bottom sheet belongs to KMainActivity, so with any other host the call returns
        // without storing photoImage.
        if (baseActivity !is KMainActivity) return
        this.photoImage = photoImage
        val activity = baseActivity as KMainActivity
        val menuSheetView = MenuSheetView(activity, MenuSheetView.MenuType.LIST, null) { item ->
            when (item.itemId) {
                R.id.menuTakePicture -> pictureUtil.takePicture(getLayout(), activity, this)
                R.id.menuChoosePicture -> pictureUtil.choosePicture(activity, this)
            }
            // The sheet is dismissed after any item, and returning true marks the click as
            // handled.
            activity.bottomSheet?.let {
                if (it.isSheetShowing) activity.bottomSheet?.dismissSheet()
            }
            true
        }
        menuSheetView.inflateMenu(R.menu.picture)
        activity.bottomSheet?.showWithSheetView(menuSheetView)
    }

    /**
     * A null uri sends the request with no avatar. HTTP 200 with an OK body posts the event and
     * reports success, HTTP 200 with a failing body shows the server message, and an exception
     * shows the generic failure.
     */
    @Background
    fun save(pictureUri: Uri?, back: Boolean) {
        val data = PostSocialData()
        if (pictureUri != null) {
            data.addAvatar(pictureUtil.getDataFromUri(activity, pictureUri))
        }

        try {
            val result = app.restClient.setSocialData(app.userId.toInt(), data)
            if (result.statusCode === HttpStatus.OK && result.body.isOK) {
                bus.post(KPictureUpdateEvent(pictureUri))
                saved(null)
            } else if (result.statusCode === HttpStatus.OK) {
                saved(result.body.message, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            saved(null, true)
        }

    }

    @UiThread
    fun saved(message: String?, failed: Boolean = false) {
        // A fragment that is not resumed gets neither loaded() nor a toast.
        if (!isResumed) return
        loaded()
        if (failed) {
            var toast = resources.getString(R.string.ProfileSaveFailed)
            if (message != null) {
                // For example, a server message m gives the failure text, a newline, then m.
                toast = "$toast\n$message"
            }
            Toast.makeText(activity, toast, Toast.LENGTH_LONG).show()
        }
    }

}
