/*
 * Shows one loan project's details. onResume, when the fragment is not hidden, calls
 * resetProgress, which hands handler and pid to the app's API client. parseProject turns a JSON
 * body into a ProjectBean for showProject, which notifies the host activity and calls bindProject
 * to fill the views. bindProject refreshes the changing figures on every call, but it fills the
 * fixed description fields and the star row only while the loading flag is false, and then sets
 * that flag. A CountdownThread driven through handler updates the time text via setLimitTime, and
 * onCountdownFinished reloads the project; onPause and onDestroy stop that thread.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;
import com.quanelio.bratenia.chengtounet.cusview.CrProgressView;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.lang.reflect.Type;

public class FragmentProjectDetailsIndexNew extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the project id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "pid";

    /**
     * Project id sent with every fetch; it stays null if the fragment was made without arguments.
     */
    private String pid;
    private LayoutInflater inflater;
    /**
     * The last project accepted by showProject; it is also what listener.onProjectSelected
     * receives.
     */
    private ProjectBean project;

    private View rootView;

    /**
     * Created in onActivityCreated and given to both the API client and the countdown thread, so
     * neither may be started before it exists.
     */
    private Handler handler;

    private TextView checkButton;

    private TextView titleText;
    private TextView canInvestText;
    private TextView limitTimeText;
    private TextView timeTitleText;
    private TextView comRateText;
    private TextView rateText;
    private TextView statusText;
    private TextView borrowAmountText;
    private TextView borrowLimitText;
    private TextView borrowIdText;
    private TextView backTypeText;
    private LinearLayout starContainer;
    private TextView describeText;
    private TextView useForText;
    private TextView srcForBackText;
    private TextView collateralText;
    private TextView riskControlText;
    private TextView otherInfoText;
    private TextView otherInfo2Text;

    private TextView projectTypeTag;
    private View  realRateTag;
    private View realNameTag;
    private View realFaithTag;
    private View realStartWayTag;

    /**
     * Holds only the most recently inflated star, because addStars overwrites it on each pass of
     * its loop.
     */
    private View starView;

    private CrProgressView progressView;

    //调用者的Activity必须实现此接口
    ProjectListener listener;

    /**
     * Does nothing for a null bean, and nothing once onDestroy has cleared listener, so a late
     * response leaves the views untouched. The host is notified and the check button wired only
     * while loading is false; bindProject then sets the flag. The views themselves are rebound on
     * every accepted call.
     */
    private void showProject(ProjectBean dataBean) {
        if (null != dataBean && null != listener) {
            project = dataBean;

            if (!loading) {
                listener.onProjectSelected(project);

                setupCheckButton();
            }
            hideProgress();

            bindProject(project);
        }
    }

    /**
     * Fills the views from project. The tag views are only ever made visible here, never hidden
     * again, so a tag shown once stays shown until the view is rebuilt.
     */
    private void bindProject(ProjectBean project) {

        titleText.setText(project.getLoanDes());
        projectTypeTag.setVisibility(View.VISIBLE);
        projectTypeTag.setText(project.getProTypeString());
        if (project.getA1() == 1) {
            realNameTag.setVisibility(View.VISIBLE);
        }
        if (project.getA2() == 1) {
            realFaithTag.setVisibility(View.VISIBLE);
        }
        if (project.getA3() == 1) {
            realStartWayTag.setVisibility(View.VISIBLE);
        }
        // An A3 of 2 reuses the same tag with the alternate text; any value other than 1 or 2
        // leaves the tag as it was.
        if (project.getA3() == 2) {
            realStartWayTag.setVisibility(View.VISIBLE);
            ((TextView)realStartWayTag).setText(R.string.tag_text_real_start_way_2);
        }
        canInvestText.setText(project.getAmountSpanned(getActivity()));
        rateText.setText(project.getRateSpanned(getActivity()));
        borrowAmountText.setText(project.getMoneySpanned2(getActivity()));
        borrowLimitText.setText(project.getLimitSpanned2(getActivity()));
        statusText.setText(project.getStatusString());
        comRateText.setText(project.getPerSpanned5(getActivity()));
        // per is treated as a fraction and scaled to a whole percentage, so a per of 0.375
        // animates to 37 because the int cast truncates.
        progressView.animateToProgress((int)(project.getPer() * 100));

        // Status 1 is the only case that runs a timer and the only one that can show the check
        // button; any other status shows the completion time instead.
        if (project.getStatus() == 1) {
            rootView.findViewById(R.id.layout_button_project_details_check).setVisibility(View.VISIBLE);
            // Once the current time has passed the publish time, the timer counts toward the end
            // time. Before that, it counts toward the publish time and the check button stays
            // hidden.
            if (project.getTimenow().getTime() > project.getPubtime().getTime()) {
                timeTitleText.setText(R.string.ui_text_end_limit_time);
                limitTimeText.setText(project.getExptimeString());

                Log.v("demo","---------------> startDownTime()-------> " + GsonProvider.formatDuration(project.getDownTime()));
                Log.v("demo","bean.getDownTime()---->" + project.getDownTime());
                Log.v("demo","Tools.year---->" + GsonProvider.yearMillis);
                // A span longer than yearMillis is shown as whole days instead of ticking. A down
                // time of 400 times dayMillis shows 400, and 400.9 times dayMillis also shows 400
                // because the int cast truncates.
                if ( project.getDownTime() > GsonProvider.yearMillis) {
                    limitTimeText.setText(String.format(getString(R.string.ui_text_day_unit), ((int)(project.getDownTime() / (GsonProvider.dayMillis)))+""));
                }else {
                    startCountDown(project.getDownTime());
                }
            } else {
                timeTitleText.setText(R.string.ui_text_start_limit_time);
                limitTimeText.setText(project.getPubtimeString());
                if ( project.getDownTime_start() > GsonProvider.yearMillis) {
                    limitTimeText.setText(String.format(getString(R.string.ui_text_day_unit),  ((int)(project.getDownTime_start() / (GsonProvider.dayMillis)))+""));
                }else {
                    startCountDown(project.getDownTime_start());
                }
                rootView.findViewById(R.id.layout_button_project_details_check).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.layout_button_project_details_check).setVisibility(View.GONE);
            timeTitleText.setText(R.string.ui_text_complete_time);
            limitTimeText.setText(project.getFulltimeString());

        }
        // These fields are filled only once per loading cycle; without the flag, each refresh
        // would append another row of stars to starContainer.
        if (!loading) {
            loading = true;

            borrowIdText.setText(project.getId() + "");
            backTypeText.setText(project.getLoanTypeString());
            describeText.setText(project.getProDes());
            useForText.setText(project.getProUse());
            srcForBackText.setText(project.getProSource());
            collateralText.setText(project.getP1());
            riskControlText.setText(project.getP2());
            otherInfoText.setText(project.getP3());
            otherInfo2Text.setText(project.getP4());

            addStars(project.getLevel());
        }
    }

    /**
     * At most one countdown runs at a time; the field is null whenever none is running.
     */
    private CountdownThread countDownThread;

    /**
     * A zero or negative time starts nothing and leaves the text that bindProject set. Any
     * previous thread is stopped first, so two threads never write to the same text view.
     */
    private void startCountDown(long countdown) {
        if (countdown > 0) {
            if (null != countDownThread) {
                countDownThread.stopCountdown();
                countDownThread = null;
            }
            countDownThread = new CountdownThread(this , handler, countdown);
            if (countDownThread.isRunning()) {
                countDownThread.setRemaining(countdown);
            } else {
                countDownThread.startCountdown(countdown);
                countDownThread.start();
            }
        }
    }

    /**
     * Stops and drops the thread, then reloads the project so the views pick up the changed status
     * and time. countDownThread must be non-null when this runs.
     */
    final void onCountdownFinished() {
        countDownThread.stopCountdown();
        countDownThread = null;
        resetProgress();
    }

    /**
     * Writes a remaining duration in milliseconds, formatted by GsonProvider.formatDuration, into
     * the time text.
     */
    void setLimitTime(long countDownTime) {

        limitTimeText.setText(GsonProvider.formatDuration(countDownTime));
    }

    /**
     * Appends one star view per level, each 16 density-scaled pixels square, which is 32 px at a
     * density of 2.0. A level of zero or below adds none, and nothing is added before onCreateView
     * has stored the inflater. All stars share the same LayoutParams object.
     */
    private void addStars(int level) {
        if (null != inflater) {
            LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams((int)density *16, (int)density *16);
            int i;
            for (i = 0; i < level; i++) {
                starView = inflater.inflate(R.layout.item_star, null);
                starView.setLayoutParams(starParams);
                starContainer.addView(starView);
            }
        }
    }

    /**
     * Putting pid into the arguments bundle lets it survive the system recreating the fragment
     * through the empty constructor.
     */
    public static FragmentProjectDetailsIndexNew newInstance(String pid) {
        FragmentProjectDetailsIndexNew fragment = new FragmentProjectDetailsIndexNew();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, pid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null or empty body is ignored. Otherwise Gson parses it with the type from
     * ProjectDetailsTypeToken, and showProject drops the result if it is null.
     */
    void parseProject(String body){

        if (!TextUtils.isEmpty(body)) {
            Type type = new ProjectDetailsTypeToken(this).getType();
            ProjectBean bean = GsonProvider.getGson().fromJson(body, type);
            showProject(bean);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Kept for addStars, which inflates stars later, once project data arrives.
        this .inflater = inflater;

        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_fragment_project_details_index_new, container, false);

        titleText = (TextView)rootView.findViewById(R.id.invest_project_details_title);
        progressView = (CrProgressView) rootView.findViewById(R.id.crProgressViewproject_details_com_rate);

        canInvestText = (TextView)rootView.findViewById(R.id.textView_project_details_can_invest_amount);
        timeTitleText = (TextView)rootView.findViewById(R.id.textView_project_details_time_title);
        limitTimeText = (TextView)rootView.findViewById(R.id.textView_project_details_limit_time);
        comRateText = (TextView)rootView.findViewById(R.id.textView_project_details_com_rate);
        rateText = (TextView)rootView.findViewById(R.id.textView_project_details_rate);
        statusText = (TextView)rootView.findViewById(R.id.textView_project_status);
        borrowAmountText = (TextView)rootView.findViewById(R.id.textView_project_details_borrow_amount);
        borrowLimitText = (TextView)rootView.findViewById(R.id.textView_project_details_borrow_limit_time);
        borrowIdText = (TextView)rootView.findViewById(R.id.textView_project_details_borrow_id);
        backTypeText = (TextView)rootView.findViewById(R.id.textView_project_details_back_type);
        starContainer = (LinearLayout)rootView.findViewById(R.id.linearLayout_project_details_redit_crate);

        describeText = (TextView)rootView.findViewById(R.id.textView_project_describe);
        useForText = (TextView)rootView.findViewById(R.id.textView_project_use_for);
        srcForBackText = (TextView)rootView.findViewById(R.id.textView_project_src_for_back);
        collateralText = (TextView)rootView.findViewById(R.id.textView_project_collateral_info);
        riskControlText = (TextView)rootView.findViewById(R.id.textView_project_risk_control);
        otherInfoText = (TextView)rootView.findViewById(R.id.textView_project_other_info);
        otherInfo2Text = (TextView)rootView.findViewById(R.id.textView_project_other_info_2);

        checkButton = (TextView)rootView.findViewById(R.id.button_project_details_check);

        projectTypeTag = (TextView)rootView.findViewById(R.id.view_tag_project_type);
        realRateTag = rootView.findViewById(R.id.view_tag_real_rate_a);
        realNameTag = rootView.findViewById(R.id.view_tag_real_name);
        realFaithTag = rootView.findViewById(R.id.view_tag_real_faith);
        realStartWayTag = rootView.findViewById(R.id.view_tag_real_start_way);

        bindProgressPage(rootView);

        return rootView;
    }

    private void setupCheckButton() {

        // Wired from showProject only while the loading flag is still false.
        checkButton.setOnClickListener(new ProjectDetailsClickListener(this));
    }

    private void loadProject() {
        // handler must already exist when this runs, since it is passed along with pid.
        ApplicationContext.getInstance().getApiClient().getProjectInfo(handler, pid);
    }

    public FragmentProjectDetailsIndexNew() {
        // Required empty public constructor
    }

    /**
     * Fails at once with ClassCastException if the host activity is not a ProjectListener, so
     * showProject can rely on the listener until onDestroy.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (ProjectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pid = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Besides the base reset, every reset triggers a fresh fetch of the project.
     */
    @Override
    protected void resetProgress() {
        super.resetProgress();
        loadProject();
    }

    /**
     * When the page leaves view while the loading flag is set, it resets and fetches again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if(loading){
                resetProgress();
            }
        }
    }


    /**
     * Clears listener so showProject ignores late responses, removes pending handler messages with
     * these codes, and stops any countdown.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        listener = null;
        handler.removeMessages(45081);
        handler.removeMessages(40960);
        handler.removeMessages(65535);

        if (null != countDownThread) {
            countDownThread.stopCountdown();
            countDownThread = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Created here, after onCreateView has found the views that the handler's work touches.
        handler = new ProjectDetailsHandler(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment returns while not hidden, which also restarts the
        // countdown that onPause stopped.
        if (!isHidden()) {
            resetProgress();
        }
    }

    /**
     * Stops the countdown while the fragment is paused; the reload in onResume starts a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != countDownThread) {
            countDownThread.stopCountdown();
            countDownThread = null;
        }
    }
}
