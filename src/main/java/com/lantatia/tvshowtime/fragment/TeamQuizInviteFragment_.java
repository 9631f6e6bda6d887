/*
 * Concrete TeamQuizInviteFragment used at runtime. It reads the quizId and quizParcel arguments,
 * saves and restores them along with mRefresh, looks up the layout's views and click handler, and
 * posts the UI-thread methods. onCreate runs init_, which handles arguments, beans, saved state
 * and then init(). Once the view exists, onViewCreated leads to onViewChanged and then
 * initViews(). FragmentBuilder_ collects arguments into a Bundle and returns a new instance
 * carrying them.
 */
package com.lantatia.tvshowtime.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantatia.tvshowtime.R;
import com.lantatia.tvshowtime.TVShowTimeApplication_;
import com.lantatia.tvshowtime.adapter.TeamQuizInviteAdapter_;
import com.lantatia.tvshowtime.helper.CtaHelper_;
import com.lantatia.tvshowtime.helper.TZIntent_;
import com.lantatia.tvshowtime.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeamQuizInviteFragment_
    extends TeamQuizInviteFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public static final String QUIZ_ID_ARG = "quizId";
    public static final String QUIZ_PARCEL_ARG = "quizParcel";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs so that the registration
        // inside it lands there. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from the superclass if it returns one; otherwise it inflates the layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_team_quiz_invite, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so onViewChanged can find views through contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing every view field, layout and loading included, stops the destroyed hierarchy
        // from being held. It also makes later null checks treat those views as gone.
        contentView_ = null;
        layout = null;
        loading = null;
        quizHeader = null;
        quizImage = null;
        resultsTitle = null;
        resultsAbout = null;
        show = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate installed, which is the fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = TVShowTimeApplication_.getInstance();
        adapter = TeamQuizInviteAdapter_.getInstance_(getActivity(), this);
        tzIntent = TZIntent_.getInstance_(getActivity());
        ctaHelper = CtaHelper_.getInstance_(getActivity());
        // Saved state is read after the arguments, so on recreation the saved quizId and
        // quizParcel take precedence over the arguments.
        restoreSavedInstanceState_(savedInstanceState);
        // Runs last so that init() sees both the arguments and the restored state. onAttach has
        // already run by now, so quizActivity is set when the host is a QuizActivity.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(QUIZ_ID_ARG)) {
                // The id travels as a Serializable Integer. An absent key leaves the field
                // untouched, and a stored null stays null.
                quizId = ((Integer) args_.getSerializable(QUIZ_ID_ARG));
            }
            if (args_.containsKey(QUIZ_PARCEL_ARG)) {
                quizParcel = args_.getParcelable(QUIZ_PARCEL_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the names read back in restoreSavedInstanceState_.
        outState.putBoolean("mRefresh", mRefresh);
        outState.putSerializable(QUIZ_ID_ARG, quizId);
        outState.putParcelable(QUIZ_PARCEL_ARG, quizParcel);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // The bundle is null on first creation, which leaves the argument values in place.
        if (savedInstanceState == null) {
            return ;
        }
        mRefresh = savedInstanceState.getBoolean("mRefresh");
        quizId = ((Integer) savedInstanceState.getSerializable(QUIZ_ID_ARG));
        quizParcel = savedInstanceState.getParcelable(QUIZ_PARCEL_ARG);
    }

    @Override
    public void loading() {
        // Posts the base method to the main thread with zero delay, which is how the @UiThread
        // annotation on the base method takes effect.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeamQuizInviteFragment_.super.loading();
            }

        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout view is looked up through the material library's R.id.layout rather than the
        // app's R. Any view missing from the layout comes back null.
        layout = ((ViewGroup) hasViews.internalFindViewById(com.google.android.material.R.id.layout));
        loading = hasViews.internalFindViewById(R.id.loading);
        quizHeader = hasViews.internalFindViewById(R.id.quizHeader);
        quizImage = ((ImageView) hasViews.internalFindViewById(R.id.quizImage));
        resultsTitle = ((BaseTextView) hasViews.internalFindViewById(R.id.resultsTitle));
        resultsAbout = hasViews.internalFindViewById(R.id.resultsAbout);
        show = ((BaseTextView) hasViews.internalFindViewById(R.id.show));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        View view_btClose = hasViews.internalFindViewById(R.id.btClose);
        if (view_btClose!= null) {
            // The click handler is attached only when the layout contains a btClose view.
            view_btClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TeamQuizInviteFragment_.this.btClose();
                }

            }
            );
        }
        // initViews runs only after every view field above has been assigned.
        initViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public void loaded() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeamQuizInviteFragment_.super.loaded();
            }

        }
        , 0);
    }

    @Override
    public<T >
    void putBean(Class<T> beanClass, T bean) {
        // Holds one bean per class; putting the same class again replaces the earlier bean.
        beans_.put(beanClass, bean);
    }

    @Override
    public<T >
    T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public void errorOccured(final Context context) {
        // Posted the same way as loading(). The base method still checks isResumed once it runs on
        // the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TeamQuizInviteFragment_.super.errorOccured(context);
            }

        }
        , 0);
    }

    public static TeamQuizInviteFragment_.FragmentBuilder_ builder() {
        return new TeamQuizInviteFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<TeamQuizInviteFragment_.FragmentBuilder_, TeamQuizInviteFragment>
    {


        public TeamQuizInviteFragment_.FragmentBuilder_ quizId(Integer quizId) {
            // Stored under the same keys that injectFragmentArguments_ reads.
            args.putSerializable(QUIZ_ID_ARG, quizId);
            return this;
        }

        public TeamQuizInviteFragment_.FragmentBuilder_ quizParcel(Parcelable quizParcel) {
            args.putParcelable(QUIZ_PARCEL_ARG, quizParcel);
            return this;
        }



        @Override
        public TeamQuizInviteFragment build() {
            // Builds this subclass so the wiring above runs, then returns it as the plain fragment
            // type.
            TeamQuizInviteFragment_ fragment_ = new TeamQuizInviteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
