/*
 * Builds the home screen from three server responses: banners, recommended projects and platform
 * totals. requestIndexData hands the same messageHandler to three API calls, and the package-level
 * load*Json methods turn raw JSON into banner pages, project pages and summary texts. Banner,
 * pager and button listeners wait for the first project result, empty or not, and are bound once,
 * guarded by the inherited loading flag. Banner autoplay follows the fragment's resume and pause,
 * and onDetach drops pending handler messages.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.Banner;
import com.quanelio.bratenia.chengtounet.bean.CTDate;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;
import com.quanelio.bratenia.chengtounet.cusview.BannerLayout;
import com.quanelio.bratenia.chengtounet.cusview.CrProgressView;
import com.quanelio.bratenia.chengtounet.cusview.ProjectScrollPagerView;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainIndexNew4
  extends BaseFragment
{
  /**
   * Kept from onCreateView; setupBanner and fillProjectViews return early while it is null, so
   * data arriving before the view exists is dropped.
   */
  private LayoutInflater inflater;
  private ImageView messageButton;
  private TextView messageCountText;
  private ImageView qrButton;
  private TextView investTotalText;
  private TextView incomeTotalText;
  private ImageView previewButton;
  private ImageView nextButton;
  View checkButton;
  private LinearLayout pointContainer;
  /**
   * Index of the indicator dot currently marked; selectPoint clears this child's marker before
   * marking the new one, so it must point at an existing dot.
   */
  private int currentPoint = 0;
  /**
   * Number of banner URLs in the last banner load, which is how many dots setupPointIndicator
   * inflates.
   */
  private int pointCount;
  BannerLayout bannerLayout;
  IndexFragmentListener listener;
  private View rootView;
  /**
   * Created in onActivityCreated and passed to every API request; onDetach removes its pending
   * messages by code.
   */
  Handler messageHandler;
  private SwipeRefreshLayout refreshLayout;
  AnimationBuilder animHelper;
  List<Banner> banners;
  List<ProjectBean> projects;
  private ProjectScrollPagerView projectPager;
  private ArrayList<View> projectViews;
  private ArrayList<String> bannerUrls;

  /**
   * Runs on activity creation and on each resetProgress retry; messageHandler must already exist,
   * which is why onActivityCreated creates it before calling here.
   */
  private void requestIndexData()
  {
    ApplicationContext.getInstance().getApiClient().getBanner(this.messageHandler);

    ApplicationContext.getInstance().getApiClient().getIndexProject(this.messageHandler);

    ApplicationContext.getInstance().getApiClient().getCtDate(this.messageHandler);
  }

  /**
   * Reached only through initListenersOnce, so each listener object is created a single time;
   * every view used here is looked up in onCreateView and must be non-null.
   */
  private void bindBannerListeners() {
    this.bannerLayout.setBannerClicklListener(new BannerClickListener(this));
    this.bannerLayout.setBannerScrollListener(new BannerScrollListener(this));
    this.projectPager.setProjectScrollPagerViewListener(new ProjectPagerListener(this));
    this.previewButton.setOnClickListener(new PreviewClickListener(this));
    this.nextButton.setOnClickListener(new NextClickListener(this));
    this.checkButton.setOnClickListener(new CheckButtonClickListener(this));
    this.rootView.findViewById(R.id.layout_index_platform_info).setOnClickListener(new PlatformInfoClickListener(this));
  }

  /**
   * Even with no projects the listeners get bound, so the banner and buttons still respond.
   */
  final void showEmptyProjects()
  {
    Toast.makeText(getActivity(), "暂无推荐投资", Toast.LENGTH_SHORT).show();
    hideProgress();
    initListenersOnce();
  }

  /**
   * Project page whose progress bar is animated after a load; starts at the first page.
   */
  int currentProject = 0;

  /**
   * The inherited loading flag acts as a once-only latch: whichever of showEmptyProjects or
   * loadProjects runs first binds the listeners, later calls do nothing.
   */
  private void initListenersOnce() {
    if (!this.loading) {
      this.loading = true;
      bindBannerListeners();
    }
  }

  public static FragmentMainIndexNew4 newInstance() {
    return new FragmentMainIndexNew4();
  }

  /**
   * A null or empty response is ignored; otherwise Gson parses it into a CTDate using the type
   * from PlatformInfoTypeToken.
   */
  void loadPlatformInfoJson(String json)
  {
    if (TextUtils.isEmpty(json)) {
      return;
    }

    CTDate date = GsonProvider.getGson().fromJson(json, new PlatformInfoTypeToken(this).getType());

    showPlatformInfo(date);
  }

  /**
   * A null result leaves the previous totals on screen.
   */
  private void showPlatformInfo(CTDate date) {
    if (date != null) {
      this.investTotalText.setText(date.getA1FormattedWithUnit());

      this.incomeTotalText.setText(date.getA3FormattedWithUnit());
    }
  }

  /**
   * pointCount is set before the indicator is built because setupPointIndicator inflates that many
   * dots; old pages are removed first so a reload does not stack duplicates, and autoplay resumes
   * only once the new pages are in place.
   */
  private void setupBanner(ArrayList<String> urls)
  {
    if (this.inflater == null) {
      return;
    }

    this.pointCount = urls.size();
    setupPointIndicator(0);

    this.bannerLayout.removeAllViews();
    for (String url : urls)
    {
      ImageView view = (ImageView)this.inflater.inflate(R.layout.layout_ad_pager_view_item, null);

      ApplicationContext.getInstance().getApiClient().loadImage(view, getActivity(), url);

      this.bannerLayout.addView(view);
    }

    this.bannerLayout.resumeAutoPlay();
  }

  /**
   * A null or empty list is ignored, keeping whatever banners are already shown.
   */
  private void loadBanners(List<Banner> banners) {
    if ((banners == null) || (banners.size() == 0)) {
      return;
    }
    this.banners = banners;

    // Rebuilt on each load, so URLs from an earlier response are not carried over.
    this.bannerUrls = new ArrayList();
    for (Banner banner : banners)
    {
      // A banner without a picture aborts the whole banner setup
      if (banner.getLitpic() == null) {
        return;
      }
      this.bannerUrls.add("" + banner.getLitpic());
    }

    if (!this.bannerUrls.isEmpty())
      setupBanner(this.bannerUrls);
  }

  /**
   * A pull-to-refresh gesture goes to IndexRefreshListener; the spinner cycles through the two
   * colour resources.
   */
  private void initRefresh(View view)
  {
    this.refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
    this.refreshLayout.setOnRefreshListener(new IndexRefreshListener(this));
    this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.main_color), getResources().getColor(R.color.text_color_green));
  }

  /**
   * Parses the JSON through ProjectListTypeToken and passes the raw data_list on, where a null or
   * empty list is ignored.
   */
  void loadProjectJson(String json)
  {
    if (TextUtils.isEmpty(json))
      return;
    HttpBaseDataArray data = GsonProvider.getGson().fromJson(json, new ProjectListTypeToken(this).getType());

    List list = data.getData_list();

    loadProjects(list);
  }

  /**
   * Order matters: the project views must be filled before updateProjectProgress, which reads
   * projectViews, and initListenersOnce comes last so the pager has pages when its listener is
   * bound.
   */
  private void loadProjects(List<ProjectBean> projects)
  {
    if ((projects == null) || (projects.size() == 0)) {
      return;
    }
    this.projects = projects;
    this.rootView.findViewById(R.id.textView_null_project_tips).setVisibility(View.GONE);
    hideProgress();
    fillProjectViews(projects);
    updateProjectProgress(this.currentProject);
    onProjectSelected(this.currentProject);
    initListenersOnce();
  }

  /**
   * Produces one inflated page per project, in the same order, so projectViews.get(i) always
   * matches projects.get(i), which updateProjectProgress relies on.
   */
  private void fillProjectViews(List<ProjectBean> projects) {
    if (this.inflater == null) {
      return;
    }

    this.projectViews = new ArrayList();

    this.projectPager.removeAllViews();
    for (ProjectBean project : projects)
    {
      RelativeLayout view = (RelativeLayout)this.inflater.inflate(R.layout.layout_project_pager_view_item, null);

      // The guarantor line is filled only for names longer than one character; otherwise the
      // layout's own text stays.
      if (project.getInstName().length() > 1) {
        ((TextView)view.findViewById(R.id.textView_project_guaranteed_company)).setText(project.getInstNameSpanned(getActivity()));
      }

      ((TextView)view.findViewById(R.id.title)).setTypeface(TypefaceCache.loadTypeface("fonts/STHeiti-Light.ttc", getActivity()));
      ((TextView)view.findViewById(R.id.title)).setText(project.getRateSpanned_snow_color(getActivity()));
      ((TextView)view.findViewById(R.id.textView_recommend)).setText(project.getLoanDes());
      ((TextView)view.findViewById(R.id.textView_date_limit)).setText(project.getLimitSpanned(getActivity()));

      // Status 1 shows one title with getAmountSpanned1, and any other status shows a different
      // title with getMoneySpanned.
      if (project.getStatus() == 1) {
        ((TextView)view.findViewById(R.id.textView_amount_limit_title)).setText("剩余可投");
        ((TextView)view.findViewById(R.id.textView_amount_limit)).setText(project.getAmountSpanned1(getActivity()));
      } else {
        ((TextView)view.findViewById(R.id.textView_amount_limit_title)).setText("融资金额");
        ((TextView)view.findViewById(R.id.textView_amount_limit)).setText(project.getMoneySpanned(getActivity()));
      }

      ((ImageView)view.findViewById(R.id.imageView_project_type)).setImageResource(project.getProTypeSrc());

      this.projectViews.add(view);
      this.projectPager.addView(view);
    }
  }

  private void onProjectSelected(int current)
  {
  }

  /**
   * Bound straight from onCreateView, unlike the pager and banner listeners, which wait for
   * project data.
   */
  private void bindTopButtons()
  {
    this.messageButton.setOnClickListener(new MessageClickListener(this));
    this.rootView.findViewById(R.id.button_more_chengtou).setOnClickListener(new MoreProjectClickListener(this));
  }

  void setProjectPage(int current)
  {
    this.projectPager.setCurrentItem(current);
  }

  /**
   * Parses the JSON through BannerListTypeToken and hands the raw data_list to loadBanners.
   */
  void loadBannerJson(String json)
  {
    if (TextUtils.isEmpty(json))
      return;
    HttpBaseDataArray data = GsonProvider.getGson().fromJson(json, new BannerListTypeToken(this).getType());

    List list = data.getData_list();

    loadBanners(list);
  }

  /**
   * Drops every old dot, inflates pointCount new ones, then marks the dot at index.
   */
  private void setupPointIndicator(int index)
  {
    this.pointContainer.removeAllViews();
    for (int i = 0; i < this.pointCount; i++)
    {
      View view = this.inflater.inflate(R.layout.layout_index_point_item, null);

      this.pointContainer.addView(view);
    }

    selectPoint(index);
  }

  /**
   * index and currentPoint must both be valid child positions. For example, moving from 0 to 2
   * hides child 1 of dot 0 and shows child 1 of dot 2; passing the current index hides and then
   * re-shows the same marker.
   */
  void selectPoint(int index)
  {
    // The second child of each indicator item is its "selected" marker
    RelativeLayout oldPoint = (RelativeLayout)this.pointContainer.getChildAt(this.currentPoint);
    // INVISIBLE hides the marker but keeps its space so the dot does not shift.
    oldPoint.getChildAt(1).setVisibility(View.INVISIBLE);

    RelativeLayout nextPoint = (RelativeLayout)this.pointContainer.getChildAt(index);
    nextPoint.getChildAt(1).setVisibility(View.VISIBLE);

    this.currentPoint = index;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.messageHandler = new IndexMessageHandler(this);

    requestIndexData();
  }

  /**
   * Looks up and keeps every view that the later data callbacks write to, sizes the banner from
   * the screen width, and binds the top buttons at once; data listeners are bound later.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.inflater = inflater;
    this.rootView = inflater.inflate(R.layout.fragment_fragment_main_index_new4, container, false);
    this.rootView.setOnClickListener(new MainIndexClickListener(this));

    this.messageButton = (ImageView)this.rootView.findViewById(R.id.button_message);
    this.messageCountText = (TextView)this.rootView.findViewById(R.id.text_mine_message_count);

    this.qrButton = (ImageView)this.rootView.findViewById(R.id.button_qr);
    // The QR button is looked up but always hidden on this screen.
    this.qrButton.setVisibility(View.GONE);

    this.investTotalText = (TextView)this.rootView.findViewById(R.id.textView_platform_info_invest_total_amount);
    this.incomeTotalText = (TextView)this.rootView.findViewById(R.id.textView_platform_info_user_total_income);

    this.previewButton = (ImageView)this.rootView.findViewById(R.id.button_preview);
    this.nextButton = (ImageView)this.rootView.findViewById(R.id.button_next);
    this.checkButton = this.rootView.findViewById(R.id.button_check);
    this.projectPager = (ProjectScrollPagerView)this.rootView.findViewById(R.id.viewPager);
    this.bannerLayout = (BannerLayout)this.rootView.findViewById(R.id.banner);
    this.pointContainer = (LinearLayout)this.rootView.findViewById(R.id.layout_ad_pager_index);
    // The height is 9/20 of the screen width, e.g. 1080 px wide gives 486 px.
    this.bannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.screenWidth * 9 / 20));

    bindProgressPage(this.rootView);

    initRefresh(this.rootView);
    bindTopButtons();

    return this.rootView;
  }

  /**
   * The host activity must implement IndexFragmentListener; otherwise attaching fails with a
   * ClassCastException naming that activity.
   */
  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    try {
      this.listener = (IndexFragmentListener)context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.animHelper = new AnimationBuilder(getActivity());
    if (getArguments() != null) {
    }
  }

  /**
   * The spinner is stopped at once rather than when data returns, and only the project list is
   * fetched again; banners and platform totals are not.
   */
  final void refreshProjects()
  {
    this.refreshLayout.setRefreshing(false);

    ApplicationContext.getInstance().getApiClient().getIndexProject(this.messageHandler);
  }

  /**
   * After the base class resets its progress page, all three requests are issued again.
   */
  @Override
  protected void resetProgress()
  {
    super.resetProgress();

    requestIndexData();
  }

  /**
   * Calls made before the pages exist or with an out-of-range position are ignored. The ratio is
   * scaled and truncated, so 0.456 becomes 45.6 and then 45.
   */
  public void updateProjectProgress(int position)
  {
    if ((this.projectViews == null) || (this.projectViews.size() <= position))
      return;
    RelativeLayout view = (RelativeLayout)this.projectViews.get(position);
    CrProgressView progress = (CrProgressView)view.findViewById(R.id.progress);
    progress.animateToProgress((int)(this.projects.get(position).getPer() * 100.0F));
  }

  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
  }

  /**
   * Removing these message codes means no queued result reaches the fragment after it has left its
   * activity.
   */
  @Override
  public void onDetach()
  {
    super.onDetach();

    this.listener = null;

    this.messageHandler.removeMessages(0);
    this.messageHandler.removeMessages(1);
    this.messageHandler.removeMessages(45063);
    this.messageHandler.removeMessages(45065);
    this.messageHandler.removeMessages(45202);
    this.messageHandler.removeMessages(40960);
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  /**
   * A null check, because onResume can run before onCreateView has created the banner.
   */
  @Override
  public void onResume()
  {
    super.onResume();
    if (this.bannerLayout != null)
      this.bannerLayout.resumeAutoPlay();
  }

  /**
   * Pausing autoplay stops page flipping while the screen is not in front.
   */
  @Override
  public void onPause()
  {
    super.onPause();
    if (this.bannerLayout != null)
      this.bannerLayout.pauseAutoPlay();
  }
}
