/*
 * Fragment for one tutorial slide. It shows a head picture whose resource entry name becomes the
 * title, optional formatted body text, and a large image scaled to the display. newInstance stores
 * the three resource ids in fields; they are saved to the instance-state bundle and read back when
 * the fragment is recreated. After the views are bound, initViews fills the picture, name and
 * text, then calls loadImage. loadImage decodes the image at display size, or at half of it when
 * TZUtils.availableMegs reports less than 512.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication;
import com.lantatia.tvshowtime.helper.TZUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_tutorial_slide_page)
public class TutorialSlidePageFragment extends Fragment {

    private static final String TAG = TutorialSlidePageFragment.class.getSimpleName();
    /**
     * Resource ids for the head picture, the body string and the large image. Each is zero when
     * never set or restored.
     */
    int mHead;
    int mContent;
    int mImage;
    @ViewById
    ImageView picture;
    @App
    TVShowTimeApplication app;
    @ViewById
    ImageView imageView;
    @ViewById
    TextView name;
    @ViewById
    TextView textView;
    /**
     * Bundle keys used both to save and to restore the three ids.
     */
    static final String HEAD_KEY = "com.lantatia.tvshowtime.head";
    static final String CONTENT_KEY = "com.lantatia.tvshowtime.content";
    static final String IMAGE_KEY = "com.lantatia.tvshowtime.image";

    /**
     * Creates the TutorialSlidePageFragment_ subclass so that view binding and UI-thread routing
     * apply. A null argument throws NullPointerException when it is unboxed. The ids are kept in
     * plain fields, not in arguments, so across recreation only onSaveInstanceState preserves
     * them.
     */
    public static TutorialSlidePageFragment newInstance(Integer head, Integer content, Integer image) {
        TutorialSlidePageFragment softballFragment_ = new TutorialSlidePageFragment_();
        softballFragment_.mHead = head.intValue();
        softballFragment_.mContent = content.intValue();
        softballFragment_.mImage = image.intValue();
        return softballFragment_;
    }

    public TutorialSlidePageFragment() {
    }

    @AfterViews
    void initViews() {
        // If mHead has no resource entry, getResourceEntryName throws Resources.NotFoundException.
        // The exception is printed and the name view keeps its previous text.
        picture.setImageResource(mHead);
        try {
            name.setText(getResources().getResourceEntryName(mHead));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Body text is skipped when mContent is zero or negative, so a slide can have no text.
        if (mContent > 0)
            textView.setText(TZUtils.toSpanned(getActivity(), getString(mContent), 2131362037));
        loadImage();
    }

    /**
     * With REUSE the body runs directly when already on the UI thread and is posted otherwise; the
     * TutorialSlidePageFragment_ override performs that check.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void loadImage() {
        try {
            Point size = TZUtils.getDisplaySize(getActivity());
            long avMegs = TZUtils.availableMegs(getActivity());
            // Halve the decoded size on low-memory devices
            int sampleSize = 1;
            // Example: on a 1080x1920 display with 400 reported, a 540x960 bitmap is requested. At
            // 512 or more, the full 1080x1920 is requested.
            if (avMegs < 512) {
                sampleSize = 2;
            }
            imageView.setImageBitmap(TZUtils.decodeSampledBitmapFromResource(getResources(), mImage, size.x / sampleSize, size.y / sampleSize));
        } catch (OutOfMemoryError oomE) {
            oomE.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the ids only when the fragment is recreated. On first creation the values set
        // by newInstance are kept.
        if (savedInstanceState != null) {
            mHead = savedInstanceState.getInt(HEAD_KEY);
            mContent = savedInstanceState.getInt(CONTENT_KEY);
            mImage = savedInstanceState.getInt(IMAGE_KEY);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same three keys from the same bundle again when it is not null.
        if (savedInstanceState != null) {
            mHead = savedInstanceState.getInt(HEAD_KEY);
            mContent = savedInstanceState.getInt(CONTENT_KEY);
            mImage = savedInstanceState.getInt(IMAGE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes the current ids so that a recreated fragment, whose fields start at zero, can
        // show the same slide.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(HEAD_KEY, mHead);
        savedInstanceState.putInt(CONTENT_KEY, mContent);
        savedInstanceState.putInt(IMAGE_KEY, mImage);
    }


}
