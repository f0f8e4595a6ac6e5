/*
 * Shows a list of try-play tasks with a title bar whose three buttons go back, open customer
 * service or open the help web page. onCreate binds the views, registers on EventBus and attaches
 * the presenter before initViews runs, because initViews uses the bound fields and the presenter.
 * onDestroy undoes all three. Each page the adapter asks for goes through an anonymous f, which
 * passes the offset, limit, task id and result callback to presenter.loadTasks. The two margin
 * methods and getData implement the view contract, and loading events from the EventBus show or
 * hide the loading view.
 */
package com.ll.llgame.module.task.view.activity;

import config.PageIds;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d.b_2;
import com.chad.library.a.a.e_2;
import com.chad.library.a.a.f;
import com.protocol.message.request.ActivityView;
import com.veltevio.statistics.core.StatisticsManager;
import com.ll.llgame.R;
import com.ll.llgame.b.user.Navigator;
import com.ll.llgame.module.common.event.CommonEvents;
import com.ll.llgame.module.task.presenter.TryPlayTaskPresenterImpl;
import com.ll.llgame.module.task.TryPlayTaskContract;
import com.ll.llgame.module.task.adapter.TryPlayTaskAdapter;
import com.ll.llgame.view.activity.BaseActivity;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.xxlib.utils.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 试玩任务列表
 */
public class TryPlayTaskActivity extends BaseActivity implements TryPlayTaskContract.TryPlayTaskView {

  /**
   * Basic Field
   */
  private Unbinder unbinder;

  @BindView(R.id.try_play_task_title)
  GPGameTitleBar mTryPlayTaskTitle;

  @BindView(R.id.try_play_task_background)
  AppCompatImageView mTryPlayTaskBackground;

  @BindView(R.id.try_play_task_list)
  RecyclerView mTryPlayTaskList;

  private TryPlayTaskAdapter adapter;

  private ViewGroup.MarginLayoutParams listLayoutParams;

  /**
   * Custom Field
   */
  private long taskId;

  /**
   * Addon Field
   */
  private TryPlayTaskContract.TryPlayTaskPresenter presenter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_try_play_task);

    // Must come before initViews, which dereferences the @BindView fields; until then they are
    // null.
    unbinder = ButterKnife.bind(this);
    // Registration lets showLoadingView receive ShowLoadingViewEvent, and it is paired with the
    // unregister in onDestroy.
    EventBus.getDefault().register(this);

    // The presenter is created and attached before initViews, since the page callback set up there
    // calls presenter.loadTasks.
    presenter = new TryPlayTaskPresenterImpl();
    presenter.attachView(this);

    initViews();
  }

  private void initViews() {
    mTryPlayTaskTitle.setTitle(R.string.try_play_task_list_title);
    mTryPlayTaskTitle.setLeftImage(R.drawable.icon_black_back, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    mTryPlayTaskTitle.setRightImage(R.drawable.ic_service_mic, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each right-hand icon reports its own event number before it navigates.
        StatisticsManager.getInstance().newEvent().report(2143);
        Navigator.jumpToCustomerService(TryPlayTaskActivity.this, "下载试玩");
      }
    });
    mTryPlayTaskTitle.setRightImageTwo(R.drawable.icon_question, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StatisticsManager.getInstance().newEvent().report(2144);
        Navigator.jumpToWebPage(TryPlayTaskActivity.this, "",
            PageIds.TRY_PLAY_TASK_HELP);
      }
    });

    // The scroll view is looked up directly, not through a bound field, and is handed to the
    // adapter at construction.
    adapter = new TryPlayTaskAdapter((NestedScrollView) findViewById(R.id.try_play_task_scroll_view));
    // The object named emptyView gets this activity, the no-data text, an icon and white for four
    // colour setters before it is passed to the adapter.
    b_2 emptyView = new b_2();
    emptyView.a(this);
    emptyView.a(getString(R.string.try_play_task_list_no_data));
    emptyView.f(R.drawable.icon_try_play_task_no_item);
    emptyView.g(Color.WHITE);
    emptyView.d(Color.WHITE);
    emptyView.e(Color.WHITE);
    emptyView.c(Color.WHITE);
    adapter.a(emptyView);

    adapter.a(new f<c_2>() {
      @Override
      public void a(int offset, int limit, e_2<c_2> callback) {
        // The id is re-read on every page request. With no intent or no extras, taskId keeps its
        // last value, which is 0 on the first call, and getLong also returns 0 when the key is
        // missing.
        if (getIntent() != null && getIntent().getExtras() != null) {
          taskId = getIntent().getExtras().getLong("INTENT_KEY_OF_TRY_PLAY_TASK_INFO_ID");
        }

        presenter.loadTasks(offset, limit, taskId, callback);
      }
    });

    adapter.c(true);
    adapter.d(true);

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    mTryPlayTaskList.setLayoutManager(layoutManager);
    // Adds 10-unit gaps between items with colour 0, which as an Android colour int is fully
    // transparent.
    mTryPlayTaskList.addItemDecoration(
        new com.ll.llgame.view.widget.decoration.SpaceDecoration.Builder(this).setSize(10.0F).setColor(
            0).build());
    mTryPlayTaskList.setAdapter(adapter);
    // With nested scrolling off, the list does not scroll on its own and leaves scrolling to the
    // surrounding NestedScrollView.
    mTryPlayTaskList.setNestedScrollingEnabled(false);
    mTryPlayTaskList.setFocusable(false);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Without this the bus keeps a reference to the destroyed activity and keeps delivering events
    // to it.
    EventBus.getDefault().unregister(this);

    // Null checks cover a destroy that happens before onCreate finished setting these fields.
    if (unbinder != null) {
      unbinder.unbind();
    }

    if (presenter != null) {
      presenter.release();
    }
  }

  @Override
  public void setNormalMargin() {
    // The negative top margin of 35dp moves the list up by that amount over whatever sits above
    // it, and both sides get 15dp.
    listLayoutParams = (ViewGroup.MarginLayoutParams) mTryPlayTaskList.getLayoutParams();
    listLayoutParams.setMargins(DensityUtils.dip2px(this, 15.0F),
        -DensityUtils.dip2px(this, 35.0F), DensityUtils.dip2px(this, 15.0F), 0);
    mTryPlayTaskList.requestLayout();
  }

  @Override
  public void setBottomMargin() {
    // Same as setNormalMargin, plus a 50dp bottom margin.
    listLayoutParams = (ViewGroup.MarginLayoutParams) mTryPlayTaskList.getLayoutParams();
    listLayoutParams.setMargins(DensityUtils.dip2px(this, 15.0F),
        -DensityUtils.dip2px(this, 35.0F), DensityUtils.dip2px(this, 15.0F),
        DensityUtils.dip2px(this, 50.0F));
    mTryPlayTaskList.requestLayout();
  }

  @Override
  public List getData() {
    return adapter.n();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void showLoadingView(CommonEvents.ShowLoadingViewEvent event) {
    if (event.isShowLoading()) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  @Override
  public BaseActivity getActivity() {
    return this;
  }

  @Override
  public ActivityView getActivityView() {
    return this;
  }
}
