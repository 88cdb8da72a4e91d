/*
 * Shows one channel's news as a paged list, or, when the bound menu has children, a row of child
 * tabs above the list. Tapping a child of type "link" replaces the list with a LinkFragment; any
 * other child reloads the list with that child's menu id. Pages load through an OpenCmsClient. The
 * client field is non-null only while a request runs, which lets cancel() stop it and keeps
 * scrolling from starting a second request. bindData must run before onCreateView, which reads the
 * menu at once.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.BaseRecyclerViewAdapter;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.adapters.NewsItemAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;

import java.util.List;

/**
 * A channel tab: the menu's news page by page; a menu with children shows their names as a second
 * navigation that switches the list, or shows a link child's page. Back on the screen, the second
 * navigation follows children that the channel settings replaced.
 */
public class NewsContainers extends BaseFragment {
    /**
     * Number of rows requested on every page load.
     */
    private static final int PAGE_SIZE = 15;
    private MenuEntity menu;
    /**
     * Menu id the current list loads from: either the menu's own id or the selected child's id.
     */
    private int listMenuId;
    /**
     * The last page number that loaded; only onSuccess sets it, so after a failed page the next
     * scroll retries page + 1.
     */
    private int page;
    private boolean nextpage;
    private OpenCmsClient client;
    private LinearLayout secondNav;
    private RecyclerViewWithHeaderFooter recyclerView;
    private NewsItemAdapter adapter;
    private LoadingView loadingView;
    private LinkFragment linkFragment;
    /**
     * The children list last turned into tabs, kept by reference for onFragmentResume's
     * comparison.
     */
    private List<MenuChildEntity> shownChildren;

    @Override
    public void bindData(MenuEntity menu) {
        this.menu = menu;
    }

    public LinkFragment getLinkFragment() {
        return linkFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_containers, container, false);
        secondNav = (LinearLayout) view.findViewById(R.id.second_nav);
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.FailedClickListener() {
            @Override
            public void onFailedClick() {
                // A retry always restarts from page 1.
                load(1);
            }
        });
        recyclerView = (RecyclerViewWithHeaderFooter) view.findViewById(R.id.news_list);
        adapter = new NewsItemAdapter(getActivity(), recyclerView);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ActivityUtils.startNewsDetailActivity(getActivity(), adapter.getItemData(position));
                // Redraws the tapped row from its current item data.
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Loads the next page only when the server reported more, no request is running,
                // and the adapter's last position is visible. For example, after page 2 returns
                // nextpage true, reaching the end calls load(3). The cast requires the list to use
                // a LinearLayoutManager.
                if (nextpage && client == null && manager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        View nav = view.findViewById(R.id.second_nav_scroll);
        if (menu.isHaschild()) {
            if (secondNavIsTop) {
                nav.getLayoutParams().height = topTitleHeight;
            }
            showChildren(inflater);
        } else {
            nav.setVisibility(View.GONE);
            showList(menu.getMenuid());
        }
        return view;
    }

    @Override
    public void onFragmentResume() {
        // Rebuilds the tabs only when the menu now holds a different list object than the one
        // shown; getView() keeps this from running when no view exists. A rebuild resets the
        // selection to the first child.
        if (getView() != null && menu.isHaschild() && menu.getChildren() != shownChildren) {
            // The old tabs must be removed first, or showChildren would append a second set.
            secondNav.removeAllViews();
            showChildren(LayoutInflater.from(getActivity()));
        }
    }

    private void showChildren(LayoutInflater inflater) {
        shownChildren = menu.getChildren();
        // Relies on at least one child, which isHaschild guarantees, because selectChild(0) below
        // reads index 0.
        for (int i = 0; i < shownChildren.size(); i++) {
            TextView tab = (TextView) inflater.inflate(R.layout.second_nav_item, secondNav, false);
            tab.setText(shownChildren.get(i).getName());
            // Copied into a final local so that each listener keeps its own index.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectChild(index);
                }
            });
            secondNav.addView(tab);
        }
        selectChild(0);
    }

    private void selectChild(int index) {
        for (int i = 0; i < secondNav.getChildCount(); i++) {
            ((TextView) secondNav.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.color_0091c2 : R.color.color_666666));
        }
        MenuChildEntity child = menu.getChildren().get(index);
        // Any shown link page is removed first, so switching between two link children never
        // stacks pages; commitAllowingStateLoss lets the switch proceed even after state has been
        // saved.
        if (linkFragment != null) {
            getChildFragmentManager().beginTransaction().remove(linkFragment).commitAllowingStateLoss();
            linkFragment = null;
        }
        if ("link".equals(child.getType())) {
            // Stops any list request, since the list is about to be hidden.
            cancel();
            loadingView.showContent();
            recyclerView.setVisibility(View.GONE);
            linkFragment = new LinkFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", child.getUrl());
            linkFragment.setArguments(bundle);
            linkFragment.setChangeViewByLink(changeViewByLink);
            getChildFragmentManager().beginTransaction().add(R.id.news_link_frame, linkFragment).commitAllowingStateLoss();
        } else {
            // Shows the list again in case a link child had hidden it.
            recyclerView.setVisibility(View.VISIBLE);
            showList(child.getMenuid());
        }
    }

    private void showList(int menuId) {
        listMenuId = menuId;
        // Emptying the adapter first keeps the previous channel's rows from showing while page 1
        // loads.
        adapter.setList(null);
        load(1);
    }

    private void cancel() {
        if (client != null) {
            client.cancelRequest();
            client = null;
        }
    }

    private void load(final int pageNo) {
        // Any earlier request is cancelled and forgotten first, so at most one client is tracked
        // at a time.
        cancel();
        if (pageNo == 1) {
            // Only the first page covers the screen with the loading view; later pages show
            // progress only in the footer text.
            loadingView.showLoading();
        }
        adapter.setFooterText("正在加载...");
        client = CTMediaCloudRequest.getInstance().requestNewsList(listMenuId, pageNo, PAGE_SIZE, NewsItemEntity.class,
                new CmsSubscriber<NewsItemEntity>(getActivity()) {
                    @Override
                    public void onSuccess(NewsItemEntity entity) {
                        // Clearing client lets the scroll listener start the next page.
                        client = null;
                        page = pageNo;
                        nextpage = entity.isNextpage();
                        // Page 1 replaces the rows and later pages append, so retrying page 1
                        // never duplicates rows.
                        if (pageNo == 1) {
                            adapter.setList(entity.getData());
                        } else {
                            adapter.appendList(entity.getData());
                        }
                        adapter.setFooterText(nextpage ? "正在加载..." : getString(R.string.dataisover));
                        // A null first item is taken to mean the list has no rows, so the empty
                        // state shows.
                        if (adapter.getItemData(0) == null) {
                            loadingView.showEmpty();
                        } else {
                            loadingView.showContent();
                        }
                    }

                    @Override
                    public void onFailure(String errStr) {
                        client = null;
                        adapter.setFooterText(errStr);
                        // A failed later page keeps the loaded rows and shows the error only as
                        // footer text.
                        if (pageNo == 1) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running request once the view is gone, since its callbacks touch views and call
        // getString.
        cancel();
    }
}
