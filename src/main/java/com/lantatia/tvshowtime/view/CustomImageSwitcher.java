/*
 * Cross-fades between two stacked, enlarged image views while slowly panning the visible one,
 * cycling through a list of drawable resource ids. setImages loads the first two entries into the
 * top and back views and reports through the listener once both have loaded. showNext then fades
 * the top view out or in; when the fade ends, it starts the pan on whichever view is now visible
 * and loads the next entry into the hidden one. With looping on, each pan's end calls showNext
 * again, so the cycle runs until the view is gone or its activity is finishing, with
 * currentImageIndex and topIsVisible carrying the state between steps.
 */
package com.lantatia.tvshowtime.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;

@EViewGroup
public class CustomImageSwitcher extends KBaseView {

   /**
    * Fade length in milliseconds for each cross-fade; it is static, so every instance shares it.
    */
   private static int duration = 500;
   /**
    * Counts the initial loads still pending; setImages sets it to 2, and it is decremented only
    * when a load succeeds.
    */
   private int numberOfImagesToLoad;
   private ImageView backImage;
   private ImageView topImage;
   public ArrayList<Integer> images = new ArrayList<>();
   public int currentImageIndex = 0;
   /**
    * True while the top view is opaque; showNext flips it as soon as a fade starts, not when the
    * fade ends.
    */
   public boolean topIsVisible = true;
   /**
    * Makes setImages act only once per instance; later calls return without touching images or the
    * index.
    */
   private boolean isInitialized = false;
   /**
    * Lets the animation chain stop once the activity is finishing; init casts the context, so the
    * view must be created with an Activity context or init throws ClassCastException.
    */
   private Activity currentActivity;

   public CustomImageSwitcher(Context context) {
      super(context);
   }

   public CustomImageSwitcher(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public CustomImageSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @AfterInject
   public void init() {
      backImage = new ImageView(getContext());
      topImage = new ImageView(getContext());
      backImage.setId(R.id.back_image);
      topImage.setId(R.id.top_image);
      backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      topImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      backImage.setScaleX(1.2f);
      backImage.setScaleY(1.2f);
      topImage.setScaleX(1.2f);
      topImage.setScaleY(1.2f);
      // The back view is added first so the top view draws over it; changing the top view's alpha
      // is what reveals the back one.
      addView(backImage);
      addView(topImage);
      currentActivity = (Activity) getContext();
   }

   private void checkIfAllImagesLoaded(OnCustomImageSwitcherListener callback) {
      if (numberOfImagesToLoad == 0) {
         callback.onImagesLoaded();
      }
   }

   public void setImages(ArrayList<Integer> images, final OnCustomImageSwitcherListener callback) {
      if (isInitialized) return;
      isInitialized = true;
      this.images = images;
      numberOfImagesToLoad = 2;
      // With images [a, b, c], this load takes index 0 into topImage and the next takes index 1
      // into backImage, leaving currentImageIndex at 2 for the first showNext; a one-item list
      // puts the same image in both views, and an empty list throws IndexOutOfBoundsException from
      // images.get.
      GlideApp.with(app.getApplicationContext()).load(images.get(getNextImageIndex())).listener(new RequestListener<Drawable>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
         }

         @Override
         public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Both listeners share the counter, and whichever success brings it to 0 fires
            // onImagesLoaded; onLoadFailed leaves the counter unchanged.
            numberOfImagesToLoad--;
            checkIfAllImagesLoaded(callback);
            return false;
         }
      }).into(topImage);
      GlideApp.with(app.getApplicationContext()).load(images.get(getNextImageIndex())).listener(new RequestListener<Drawable>() {
         @Override
         public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
         }

         @Override
         public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            numberOfImagesToLoad--;
            checkIfAllImagesLoaded(callback);
            return false;
         }
      }).into(backImage);
   }

   @UiThread
   public void showNext(final boolean loop) {
      if (topIsVisible) {
         topImage.animate().alpha(0).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               // If the view was hidden or the activity is leaving, the chain stops here, so no
               // further pan or load starts.
               if (getVisibility() == View.GONE || currentActivity == null || currentActivity.isFinishing()) {
                  return;
               }
               // ViewPropertyAnimator keeps a listener until it is replaced, so it is cleared here
               // before any later animation runs on topImage.
               topImage.animate().setListener(null);
               // topIsVisible was already flipped at the end of showNext, so this pan runs on
               // backImage, the view just revealed.
               animateTranslation(loop);
               int nextIndex = getNextImageIndex();
               // The next entry goes into the now transparent top view, ready for the fade back
               // in, and its pan offset is reset so it starts from rest.
               GlideApp.with(app.getApplicationContext()).load(images.get(nextIndex)).into(topImage);
               topImage.setTranslationX(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
               super.onAnimationStart(animation);
            }
         }).start();
      } else {
         topImage.animate().alpha(1).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               if (getVisibility() == View.GONE || currentActivity == null || currentActivity.isFinishing()) {
                  return;
               }
               topImage.animate().setListener(null);
               // Here topIsVisible is true again, so the pan runs on topImage while the next entry
               // loads into backImage behind it.
               animateTranslation(loop);
               int nextIndex = getNextImageIndex();
               GlideApp.with(app.getApplicationContext()).load(images.get(nextIndex)).into(backImage);
               backImage.setTranslationX(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
               super.onAnimationStart(animation);
            }
         }).start();
      }
      // Flipped before either fade finishes; both end handlers depend on the new value when they
      // pick the view to pan.
      topIsVisible = !topIsVisible;
   }

   @UiThread
   public void animateTranslation(boolean loop) {
      if (getVisibility() == View.GONE || currentActivity == null || currentActivity.isFinishing()) {
         return;
      }
      // Picks the view now showing and resets its offset and scale, so each pan starts from the
      // same state.
      View actualImage = (topIsVisible) ? topImage : backImage;
      actualImage.setTranslationX(0);
      actualImage.setScaleX(1.2f);
      actualImage.setScaleY(1.2f);
      // Looping chains a 4000 ms pan, then a fade, then another pan: this pan's end calls
      // showNext(true), whose fade end calls this method again.
      if (loop) {
         actualImage.animate().translationXBy(-getResources().getInteger(R.integer.background_translate_animation)).setDuration(4000L).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               if (getVisibility() == View.GONE || currentActivity == null || currentActivity.isFinishing()) {
                  return;
               }
               showNext(true);
               super.onAnimationEnd(animation);
            }
         }).start();
      } else {
         actualImage.animate().translationXBy(-getResources().getInteger(R.integer.background_translate_animation)).setDuration(4000L).setListener(null).start();
      }
   }

   // Returns the current index and advances it, wrapping back to the first image.
   public int getNextImageIndex() {
      int oldIndex = currentImageIndex;
      // With three images, index 2 returns 2 and sets the index to 0; index 0 then returns 0 and
      // sets it to 1.
      if (currentImageIndex < images.size() - 1) {
         currentImageIndex++;
      } else {
         currentImageIndex = 0;
      }
      return oldIndex;
   }

   public interface OnCustomImageSwitcherListener {
      void onImagesLoaded();
   }
}
