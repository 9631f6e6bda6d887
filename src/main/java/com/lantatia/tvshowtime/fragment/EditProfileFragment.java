/*
 * Edits the signed-in user's public profile: avatar, banner, favorite character, nickname, bio,
 * birth year, gender, country and social handles. The user either comes unwrapped from the
 * fragment argument in init or is fetched on a background thread by fetchUser. initViews then
 * fills every widget and copies each value into a matching field. Text watchers, spinner picks,
 * the year picker and activity results overwrite those fields and call checkSave, which compares
 * them with the loaded user through checkChanged to show or hide the save button. save and delete
 * post to the REST client on a background thread and report back through saved or deleted on the
 * UI thread, which update the user and post a ProfileEvent on the bus.
 */
package com.lantatia.tvshowtime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.melnykov.fab.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.tmtron.greenannotations.EventBusGreenRobot;
import com.lantatia.tvshowtime.GlideApp;
import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.activity.UserActivity_;
import com.lantatia.tvshowtime.adapter.CountryCodesAdapter;
import com.lantatia.tvshowtime.adapter.GenderAdapter;
import com.lantatia.tvshowtime.event.KPictureUpdateEvent;
import com.lantatia.tvshowtime.event.ProfileEvent;
import com.lantatia.tvshowtime.helper.LangHelper;
import com.lantatia.tvshowtime.helper.PrefsHelper;
import com.lantatia.tvshowtime.helper.TZUtils;
import com.lantatia.tvshowtime.model.RestActor;
import com.lantatia.tvshowtime.model.RestNewUser;
import com.lantatia.tvshowtime.model.RestResponse;
import com.lantatia.tvshowtime.model.RestUser;
import com.lantatia.tvshowtime.rest.PostSocialData;
import com.lantatia.tvshowtime.tracking.TrackingHelper;
import com.lantatia.tvshowtime.util.KPictureUtil;
import com.lantatia.tvshowtime.util.StringUtils;
import com.lantatia.tvshowtime.view.ClearableEditText;

import icepick.State;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcels;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

@EFragment(R.layout.fragment_edit_profile)
public class EditProfileFragment extends TZSupportFragment {
    /**
     * Used to broadcast a ProfileEvent after each successful save or delete, and to receive
     * KPictureUpdateEvent in onPictureUpdateEvent.
     */
    @EventBusGreenRobot
    public EventBus bus;
    /**
     * Set once a user is held, whether from the argument in init or from fetchUser; while it is
     * true, load skips the network unless forced.
     */
    @InstanceState
    public boolean mLoaded;
    /**
     * fetchUser returns at once while this is true, so a second fetch is dropped; it is kept
     * across recreation with the instance state.
     */
    @InstanceState
    public boolean mLoading;
    /**
     * Wrapped user from the fragment argument; fetchUser replaces it with the fetched user so the
     * saved state holds the latest copy.
     */
    @State
    @FragmentArg
    public Parcelable userParcel;
    @Bean
    public KPictureUtil pictureUtil;
    @Bean
    public LangHelper langHelper;
    @Bean
    public PrefsHelper prefsHelper;
    @SystemService
    public InputMethodManager imm;

    @Bean
    public TrackingHelper trackingHelper;

    @ViewById
    public FrameLayout layout;
    @ViewById
    public ImageView characterImage;
    @ViewById
    public TextView characterName;
    @ViewById
    public EditText nicknameText, bioText, facebookText, twitterText, emailText,
            instagramText, snapchatText, youtubeText;
    @ViewById
    public ClearableEditText birthYearText;
    @ViewById
    public ImageView photoImage, bannerImage;
    @ViewById
    public ImageView deletePhoto, deleteBanner, deleteCharacter;
    @ViewById
    public FloatingActionButton btSave;
    @ViewById
    public Spinner genderSpinner, countryCodeSpinner;

    private Uri mCropImageUri;

    /**
     * Profile as last loaded or saved; it is the baseline checkChanged compares every edit field
     * against, and saved writes the committed values back into it.
     */
    private RestUser user;
    /**
     * Cropped avatar picked on this screen; while non-null it counts as a pending change and save
     * uploads its data as the avatar.
     */
    public Uri pictureUri;
    /**
     * Also marks a pending avatar; save uploads the data read from it, and both saved and deleted
     * reset it to null.
     */
    public Intent pictureIntent;
    /**
     * Edit-state copies of the profile values. Null means the value was never loaded, so save
     * leaves it out of the request; an empty string is still sent and clears the value.
     */
    public String nickname;
    public String bio;
    public String birthYear;
    public String gender;
    public String country_code;
    public String facebook;
    public String twitter;
    public String cover;
    public String email;
    public String instagram;
    public String snapchat;
    public RestActor character;
    public String youtube;

    /**
     * Tracks an event for the current user, passing a deep copy of getEventParam() rather than the
     * object itself; save calls it once for each tracked field that differs from the stored
     * profile.
     */
    private void sendEvent(String event) {
        trackingHelper.track(
                event, this.getEventParam().deepCopy(), new RestNewUser(app.getUserId()), 0, null, false);
    }

    /**
     * Runs after injection, before the views exist. When a user argument was given and none is
     * held yet, it unwraps it and marks it loaded, so onResume does not fetch. It also seeds the
     * app's show list from that user when the list is empty.
     */
    @AfterInject
    public void init() {
        if (user == null && userParcel != null) {
            user = Parcels.unwrap(userParcel);
            mLoaded = true;
            if (app.getShows().isEmpty())
                app.setShows(user.getSortedShows());
        }
        this.setScreenName("/edit_profile");
    }

    /**
     * Shows a bottom sheet with the picture menu. Both items hand the request to pictureUtil, with
     * this fragment as the receiver of the result.
     */
    @Click
    public void photo() {
        MenuSheetView menuSheetView = new MenuSheetView(activity, MenuSheetView.MenuType.LIST, null,
                new MenuSheetView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menuChoosePicture:
                                pictureUtil.choosePicture(activity, EditProfileFragment.this);
                                break;
                            case R.id.menuTakePicture:
                                pictureUtil.takePicture(layout, activity, EditProfileFragment.this);
                                break;
                        }
                        // Runs after any item, including ones not handled above, so the sheet
                        // always closes; returning true marks the click as consumed.
                        if (activity.getBottomSheet().isSheetShowing())
                            activity.getBottomSheet().dismissSheet();
                        return true;
                    }
                });
        menuSheetView.inflateMenu(R.menu.picture);
        activity.getBottomSheet().showWithSheetView(menuSheetView);
    }

    @Click
    public void btSave() {
        save(false);
    }

    /**
     * Starts the cropper on the given image with a fixed 1:1 window that fills the image, no
     * guidelines and no auto zoom, writing JPEG at quality 90. The result comes back to
     * onCropImageResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.OFF)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(true)
                .setAspectRatio(1, 1)
                .setInitialCropWindowPaddingRatio(0f)
                .setAutoZoomEnabled(false)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setOutputCompressQuality(90)
                .start(getContext(), this);
    }

    /**
     * Forces a fetch when no user is held yet or the superclass flag mRefresh is set; otherwise
     * load only ends the loading state.
     */
    @Override
    public void onResume() {
        super.onResume();
        load(user == null || mRefresh);
    }

    /**
     * Ends any loading display and hides the soft keyboard before the screen goes away; getView()
     * must still be non-null at this point.
     */
    @Override
    public void onPause() {
        super.onPause();
        loaded();
        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Up navigation goes through the same unsaved-change check as the back button.
     */
    @Override
    public boolean onUpPressed() {
        return onBackPressed();
    }

    /**
     * Ignored once detached from the activity. The result and photoImage are handed to
     * pictureUtil. Its callback stores the uri as the pending avatar, shows the delete button and
     * re-checks the save button.
     */
    @OnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
    public void onCropImageResult(int resultCode, Intent data) {
        if (activity == null)
            return;
        pictureUtil.onCropImageResult(resultCode, data, photoImage, uri -> {
            pictureUri = uri;
            deletePhoto.setVisibility(View.VISIBLE);
            checkSave();
        }, activity);
    }

    /**
     * Result for request code 200, handed to pictureUtil together with the layout and this
     * fragment; nothing is stored here directly.
     */
    @OnActivityResult(200)
    public void onPickImageResult(int resultCode, Intent data) {
        if (activity == null)
            return;
        pictureUtil.onPickImageResult(resultCode, data, layout, activity, EditProfileFragment.this);
    }

    /**
     * With unsaved changes, the back press is consumed and a dialog appears. Save runs save(true),
     * which leaves the screen only if the server accepts the change. Discard calls forceBack. With
     * no changes the superclass handles back as usual.
     */
    @Override
    public boolean onBackPressed() {
        if (checkChanged()) {
            new MaterialDialog.Builder(getActivity()).title(R.string.Warning)
                    .content(R.string.YourChangesWillBeLost).positiveText(R.string.Save)
                    .negativeText(R.string.Discard).onPositive(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            save(true);
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            activity.forceBack();
                        }
                    }).show();
            return true;
        } else
            return super.onBackPressed();
    }

    /**
     * Sets the screen title and keeps the toolbar opaque.
     */
    @Override
    public void initToolbar() {
        setTitle(getString(R.string.EditYourProfile));
        updateToolbarTransparency(false);
    }

    /**
     * Reuses the held user unless forced. A forced or first load goes to the background fetch,
     * which rebuilds the views through userFetched when it succeeds.
     */
    private void load(boolean force) {
        if (mLoaded && !force) {
            loaded();
        } else {
            fetchUser();
        }
    }


    /**
     * Stores the year and shows it in the clearable field, with the clear button only for a
     * non-empty value. A null year shows as empty text but stays null in the field, so save still
     * leaves it out. Any exception from the view is printed and swallowed.
     */
    private void initBirthYear(String birthYear){
        this.birthYear = birthYear;
        try{
            if(StringUtils.isNullOrEmpty(birthYear)){
                birthYearText.setText("");
            }else{
                birthYearText.setText(birthYear);
            }
            birthYearText.showBtClear(!StringUtils.isNullOrEmpty(birthYear));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs after the views inflate and again from userFetched. It returns early while no user is
     * held, as on a first launch without an argument, and the later fetch calls it again.
     */
    @AfterViews
    public void initViews() {
        if (user == null)
        {
            return;
        }
        // The save button starts hidden; checkSave shows it once something differs from the stored
        // profile.
        btSave.hide(false);
        // The photo's delete button follows whether the avatar actually loads. Returning false
        // from both callbacks lets Glide still deliver the image or error to photoImage.
        GlideApp.with(this)
                .load(user.getSmallImage())
                .user()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        deletePhoto.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        deletePhoto.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(photoImage);
        // The banner is loaded with a center crop and rounded corners, and can be deleted only
        // when a cover URL exists.
        cover = user.getCover();
        if (!StringUtils.isNullOrEmpty(cover)) {
            GlideApp.with(this)
                    .load(cover)
                    .fanart()
                    .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.edit_profile_banner_radius)))
                    .into(bannerImage);
            deleteBanner.setVisibility(View.VISIBLE);
        } else {
            deleteBanner.setVisibility(View.GONE);
        }

        // The favorite character shows its medium poster and role name; the delete button appears
        // only when one is set.
        character = user.getFavoriteCharacter();
        if (character != null) {
            GlideApp.with(this)
                    .load(character.getImages().getPoster().getMedium())
                    .actor()
                    .into(characterImage);
            characterName.setText(character.getRole());
            deleteCharacter.setVisibility(View.VISIBLE);
        } else {
            deleteCharacter.setVisibility(View.GONE);
        }

        nickname = user.getName();
        nicknameText.setText(nickname);
        // Each watcher stores the trimmed text. For example, typing " Bob " when the stored name
        // is "Bob" stores "Bob", which checkChanged treats as unchanged.
        nicknameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nickname = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bio = user.getBio();
        bioText.setText(bio);
        bioText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bio = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        birthYear = user.getBirthYear();
        // Goes through initBirthYear so the text and the clear button agree with the stored year
        // from the start.
        initBirthYear(birthYear);
        birthYearText.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_action_text_color));
        birthYearText.setTextSize(16);
        birthYearText.setHint(getResources().getString(R.string.Year));
        birthYearText.setTextGravity(Gravity.START);
        // Tapping the year opens a number picker from the current year minus 100 up to the current
        // year, with no sign or decimal controls.
        birthYearText.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                // Stays 0 when no year is stored or the stored text fails to parse, so the picker
                // then opens at 0.
                int selectedYear = 0;
                if(birthYear!=null){
                    try{
                        selectedYear = Integer.parseInt(birthYear);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setFragmentManager(activity.getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setCurrentNumber(selectedYear)
                        .setMinNumber(BigDecimal.valueOf(year-100))
                        .setMaxNumber(BigDecimal.valueOf(year))
                        .setPlusMinusVisibility(View.GONE)
                        .setDecimalVisibility(View.GONE)
                        .addNumberPickerDialogHandler((reference, number, decimal, isNegative, fullNumber) -> {
                            // The picked number becomes the stored year string, shown in the
                            // field; checkSave then decides whether the save button appears.
                            initBirthYear(fullNumber.toString());
                            checkSave();
                        });
                npb.show();
            }
        });
        // Clearing stores an empty string rather than null. That counts as a change against a
        // stored year, and save sends it as a blank birthday.
        birthYearText.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBirthYear("");
                checkSave();
            }
        });
        gender = user.getGender();

        // The spinner order must match the mapping used here and in the listener: 0 none, 1
        // female, 2 male, 3 other.
        List<String> genders = new ArrayList<String>();
        Collections.addAll(genders, getResources().getStringArray(R.array.genders));

        GenderAdapter genderAdapter = new GenderAdapter(getActivity(), genders);
        genderSpinner.setAdapter(genderAdapter);
        // Selects the stored gender's position without animation. An unknown or unset gender falls
        // to position 0.
        if (user.isFemale()) {
            genderSpinner.setSelection(1, false);
        } else if (user.isMale()) {
            genderSpinner.setSelection(2, false);
        } else if (user.isOther()) {
            genderSpinner.setSelection(3, false);
        } else {
            genderSpinner.setSelection(0, false);
        }

        // Maps the position back to the gender string the server receives. Position 0 stores an
        // empty string, so saving sends a cleared gender rather than leaving it out.
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    gender = "";
                } else if (position == 1) {
                    gender = "female";
                } else if (position == 2) {
                    gender = "male";
                } else if (position == 3) {
                    gender = "other";
                } else {
                    gender = null;
                }
                checkSave();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                checkSave();
            }
        });

        country_code = user.getCountryCode();

        // Spinner position 0 is the empty entry, so country positions are shifted by one
        int spinnerPosition = 0;
        // The match uses lower-cased codes, so only a lower-case stored code is found. If it
        // matches list index 4, the spinner selects 5. With no match, position 0, the empty entry,
        // stays selected; with several matches, the last one wins because the loop never stops
        // early.
        List<String> countryCodes = TZUtils.getAllSortedCountryCodes();
        for (int i = 0; i < countryCodes.size(); i++) {
            if (countryCodes.get(i).toLowerCase().equals(country_code)) {
                spinnerPosition = i + 1;
            }
        }
        CountryCodesAdapter countryAdapter = new CountryCodesAdapter(getActivity(), countryCodes);
        countryCodeSpinner.setAdapter(countryAdapter);

        countryCodeSpinner.setSelection(spinnerPosition);
        countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    country_code = "";
                } else {
                    // Undoes the one-place shift: position 3 reads list index 2 and stores it
                    // lower-cased, the same form the lookup above matches against.
                    country_code = countryCodes.get(position - 1).toLowerCase();
                }
                checkSave();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Treated like the empty entry, so the country is cleared on save.
                country_code = "";
                checkSave();
            }
        });
        // Facebook, Twitter, Instagram, Snapchat, YouTube and email below follow the nickname
        // pattern: load into the field, then store the trimmed text and re-check on each edit.
        facebook = user.getFacebookName();
        facebookText.setText(facebook);
        facebookText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                facebook = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        twitter = user.getTwitterName();
        twitterText.setText(twitter);
        twitterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                twitter = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        instagram = user.getInstagramName();
        instagramText.setText(instagram);
        instagramText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                instagram = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        snapchat = user.getSnapchatName();
        snapchatText.setText(snapchat);
        snapchatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                snapchat = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        youtube = user.getYoutubeChannel();
        youtubeText.setText(youtube);
        youtubeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                youtube = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Public email; besides the usual watcher, save tracks an event when this differs from the
        // stored address.
        email = user.getPublicEmail();
        emailText.setText(email);
        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                email = s.toString().trim();
                checkSave();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs on the UI thread because watchers, activity results and the background-save callbacks
     * all call it. It does nothing unless the fragment is resumed.
     */
    @UiThread
    public void checkSave() {
        if (!isResumed())
            return;
        if (checkChanged())
            btSave.show();
        else
            btSave.hide();
    }

    /**
     * True when a pending avatar exists, or when any non-null edit value differs from the user's
     * stored value. A null value never counts, so cover and character set to null by deleted are
     * not seen as changes. Once any edit value is non-null, user must be non-null.
     */
    public Boolean checkChanged() {
        boolean changed = pictureIntent != null;
        changed = changed || pictureUri != null;
        changed = changed || (cover != null && !cover.equals(user.getCover()));
        changed = changed || (character != null && !character.equals(user.getFavoriteCharacter()));
        changed = changed || (nickname != null && !nickname.equals(user.getName()));
        changed = changed || (bio != null && !bio.equals(user.getBio()));
        changed = changed || (birthYear != null && !birthYear.equals(user.getBirthYear()));
        changed = changed || (gender != null && !gender.equals(user.getGender()));
        changed = changed || (country_code != null && !country_code.equals(user.getCountryCode()));
        changed = changed || (facebook != null && !facebook.equals(user.getFacebookName()));
        changed = changed || (twitter != null && !twitter.equals(user.getTwitterName()));
        changed = changed || (instagram != null && !instagram.equals(user.getInstagramName()));
        changed = changed || (snapchat != null && !snapchat.equals(user.getSnapchatName()));
        changed = changed || (youtube != null && !youtube.equals(user.getYoutubeChannel()));
        changed = changed || (email != null && !email.equals(user.getPublicEmail()));
        return changed;
    }

    /**
     * Runs on a background thread and builds one request from every non-null value, so loaded but
     * unchanged values are sent again too. The outcome goes to saved: finish on full success, null
     * with the server's message when the body reports failure, and null alone for any other status
     * or exception.
     */
    @Background
    public void save(boolean finish) {
        saving();
        PostSocialData postData = new PostSocialData();
        // Both avatar sources are added when both are pending.
        if (pictureIntent != null)
            postData.addAvatar(pictureUtil.getDataFromIntent(this.getActivity(), pictureIntent));
        if (pictureUri != null)
            postData.addAvatar(pictureUtil.getDataFromUri(this.getActivity(), pictureUri));
        if (cover != null)
            postData.addCover(cover);
        if (character != null)
            postData.addFavoriteCharacter(character.getId());
        if (nickname != null)
            postData.addNickname(nickname);
        if (bio != null)
            postData.addBio(bio);
        // The year is sent as a date with zero month and day: "1990" becomes "1990-00-00". An
        // empty string is sent as is, which clears the birthday.
        if (birthYear != null){
            if(birthYear.isEmpty()){
                postData.addBirthday(birthYear);
            }else{
                postData.addBirthday(birthYear + "-00-00");
            }
            // Tracking fires only for birth year, gender, country and email, and only when the
            // value differs from the stored one.
            if(!birthYear.equals(user.getBirthYear())){
                sendEvent("prf-added_birth_year");
            }
        }
        if (gender != null)
        {
            postData.addGender(gender);
            if(!gender.equals(user.getGender())){
                sendEvent("prf-added_gender");
            }
        }
        if (country_code != null)
        {
            postData.addCountryCode(country_code);
            if(!country_code.equals(user.getCountryCode())){
                sendEvent("prf-added_country");
            }
        }
        if (facebook != null)
            postData.addFacebook(facebook);
        if (twitter != null)
            postData.addTwitter(twitter);
        if (instagram != null)
            postData.addInstagram(instagram);
        if (snapchat != null)
            postData.addSnapchat(snapchat);
        if (youtube != null)
            postData.addYoutubeChannel(youtube);
        if (email != null)
        {
            postData.addPublicEmail(email);
            if(!email.equals(user.getPublicEmail())){
                sendEvent("prf-added_email");
            }
        }
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().setSocialData(
                    app.getUserId(), postData);
            // Both OK branches update the stored edit time, even when the body reports failure. A
            // missing body throws here and ends in the catch block.
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                prefsHelper.updateUserEditTime(response);
                saved(finish, null);
            } else if (response.getStatusCode() == HttpStatus.OK) {
                prefsHelper.updateUserEditTime(response);
                saved(null, response.getBody().getMessage());
            } else {
                saved(null, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            saved(null, null);
        }
    }

    /**
     * Lets the background methods start the loading display on the UI thread.
     */
    @UiThread
    public void saving() {
        loading();
    }

    /**
     * Nothing happens unless resumed, including loaded(). A null close means failure and shows a
     * long toast with the generic text, plus the server message on a new line when one is given.
     * Otherwise the edit values are written into user, so checkChanged turns false. Pending
     * avatars are cleared, the change is broadcast, and the screen closes when close is true.
     */
    @UiThread
    public void saved(Boolean close, String message) {
        if (!isResumed())
            return;
        loaded();
        if (close == null) {
            String error = getResources().getString(R.string.ProfileSaveFailed);
            if (message != null) {
                error += "\n" + message;
            }
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        } else {
            pictureIntent = null;
            pictureUri = null;
            if (user != null) {
                user.setCover(cover);
                user.setFavoriteCharacter(character);
                user.setName(nickname);
                user.setBio(bio);
                user.setBirthYear(birthYear);
                user.setGender(gender);
                user.setCountryCode(country_code);
                user.setFacebookName(facebook);
                user.setTwitterName(twitter);
                user.setInstagramName(instagram);
                user.setSnapchatName(snapchat);
                user.setYoutubeChannel(youtube);
                user.setPublicEmail(email);
            }
            checkSave();
            bus.post(new ProfileEvent(user));
            if (close) {
                // Reached only after user has taken the new values, so the unsaved-change check
                // finds nothing and the back press goes straight to the superclass.
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Sends only the removals: an empty avatar, an empty cover and a null favorite character, each
     * only when flagged. Unlike save, it does not update the stored edit time, and it reports
     * failures through saved(null, ...).
     */
    @Background
    public void delete(boolean avatar, boolean fanart, boolean character) {
        saving();
        PostSocialData postData = new PostSocialData();
        if (avatar)
            postData.addAvatar("");
        if (fanart)
            postData.addCover("");
        if (character)
            postData.addFavoriteCharacter(null);
        try {
            ResponseEntity<RestResponse> response = app.getRestClient().setSocialData(
                    app.getUserId(), postData);
            if (response.getStatusCode() == HttpStatus.OK && response.getBody().isOK()) {
                deleted(avatar, fanart, character);
            } else if (response.getStatusCode() == HttpStatus.OK) {
                saved(null, response.getBody().getMessage());
            } else {
                saved(null, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            saved(null, null);
        }
    }

    /**
     * Skipped unless resumed. For each flag it clears the user's data, shows a placeholder, hides
     * the delete button and nulls the edit field, so later saves leave that value out of the
     * request.
     */
    @UiThread
    public void deleted(boolean avatar, boolean fanart, boolean character) {
        if (!isResumed())
            return;
        loaded();
        if (user != null) {
            if (avatar) {
                user.clearImages();
                GlideApp.with(this)
                        .load(R.drawable.placeholder_user_image)
                        .user()
                        .into(photoImage);
                pictureIntent = null;
                pictureUri = null;
                deletePhoto.setVisibility(View.GONE);
            }
            if (fanart) {
                user.setCover(null);
                GlideApp.with(this)
                        .load(R.drawable.ic_no_image)
                        .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.edit_profile_banner_radius)))
                        .into(bannerImage);
                cover = null;
                deleteBanner.setVisibility(View.GONE);
            }
            if (character) {
                user.setFavoriteCharacter(null);
                GlideApp.with(this)
                        .load(R.drawable.placeholder_actor_image)
                        .into(characterImage);
                characterName.setText(R.string.WhichCharacterAreYou);
                // this. is needed because the boolean parameter named character hides the field.
                this.character = null;
                deleteCharacter.setVisibility(View.GONE);
            }
        }
        // Runs even when user was null, so the button state and the ProfileEvent still go out.
        checkSave();
        bus.post(new ProfileEvent(user));
    }

    @Click
    public void deletePhoto() {
        delete(true, false, false);
    }

    /**
     * Opens the user screen in fanart mode for this user; the chosen banner comes back under
     * request code 5.
     */
    @Click
    public void banner() {
        UserActivity_.intent(this).userId(user.getId()).fanart(true).startForResult(5);
    }

    @Click
    public void deleteBanner() {
        delete(false, true, false);
    }

    /**
     * Only a successful result is used. The data string becomes the cover sent on save, and the
     * banner shows it at once with the same crop and corners as in initViews.
     */
    @OnActivityResult(5)
    public void onSelectFanartResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data.getData() != null) {
            cover = data.getDataString();

            GlideApp.with(this)
                    .load(data.getData())
                    .fanart()
                    .transforms(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelSize(R.dimen.edit_profile_banner_radius)))
                    .into(bannerImage);
            deleteBanner.setVisibility(View.VISIBLE);

            checkSave();
        }
    }

    /**
     * Result for request code 3, handed to pictureUtil together with this fragment.
     */
    @OnActivityResult(3)
    public void onPictureResult(int resultCode, Intent data) {
        if (activity == null)
            return;
        pictureUtil.onTakePhotoResult(resultCode, data, activity, EditProfileFragment.this);
    }

    /**
     * Opens the user screen in character mode; the chosen actor comes back under request code 6.
     */
    @Click
    public void character() {
        UserActivity_.intent(this).userId(user.getId()).character(true).startForResult(6);
    }

    @Click
    public void deleteCharacter() {
        delete(false, false, true);
    }

    /**
     * Reads the actor from the extra_actor extra. A cancelled result or a missing extra leaves the
     * current character unchanged.
     */
    @OnActivityResult(6)
    public void onSelectCharacterResult(int resultCode, Intent data,
                                 @OnActivityResult.Extra("extra_actor") Parcelable characterParcel) {
        if (resultCode == Activity.RESULT_OK && characterParcel != null) {
            character = Parcels.unwrap(characterParcel);

            GlideApp.with(this)
                    .load(character.getImages().getPoster().getMedium())
                    .actor()
                    .into(characterImage);
            characterName.setText(character.getRole());
            deleteCharacter.setVisibility(View.VISIBLE);
            checkSave();
        }
    }

    /**
     * Fetches the profile in the system language on a background thread.
     */
    @Background
    public void fetchUser() {
        // Drops the call while another load is in progress.
        if (mLoading)
            return;
        loading();
        try {
            ResponseEntity<RestUser> response = app.getRestClient().getProfile(
                    app.getUserId(), langHelper.getSystemLanguage(false));
            // On success it replaces user and the parcel and marks the screen loaded before
            // userFetched rebuilds the views. A non-OK or empty reply only ends loading. An
            // exception goes to networkError with a retry that calls fetchUser again.
            if (response.getStatusCode() == HttpStatus.OK && response.getBody() != null) {
                user = response.getBody();
                userParcel = Parcels.wrap(user);
                mLoaded = true;
                userFetched();
            } else
                loaded();
        } catch (Exception ex) {
            networkError(ex, () -> {
                fetchUser();
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Ends loading, then fills the views from the newly fetched user on the UI thread.
     */
    @UiThread
    public void userFetched() {
        loaded();
        initViews();
    }

    /**
     * Delivered on the main thread; each picture update posted on the bus hands a refresh request
     * to scheduleRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPictureUpdateEvent(KPictureUpdateEvent event) {
        scheduleRefresh();
    }
}
