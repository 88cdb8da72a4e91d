/*
 * Lists every menu from index 3 of the splash settings onward. A tap opens that menu inside this
 * fragment's own FrameLayout as a child fragment: a LinkFragment for link menus, otherwise
 * NewsContainers bound to the menu. The menus list keeps the same order as the adapter's names, so
 * a tapped position maps straight to its menu. While a child is shown the list is hidden, and
 * goBack pops the child and shows the list again.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.jnnews.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Find tab: the menus that got no tab of their own; a tap shows that menu's content here.
 */
public class FindFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private final List<MenuEntity> menus = new ArrayList<MenuEntity>();
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<MenuEntity> all = AppData.getInstance().getSplashMenuEntity(getActivity()).getMenu();
        List<String> names = new ArrayList<String>();
        // The first three menus are skipped: with five menus, indexes 3 and 4 are listed; with
        // three or fewer, the list is empty.
        for (int i = 3; i < all.size(); i++) {
            menus.add(all.get(i));
            names.add(all.get(i).getName());
        }
        FrameLayout layout = new FrameLayout(getActivity());
        // The id gives the child fragments their container; add(R.id.find_content, ...) looks it
        // up inside this view.
        layout.setId(R.id.find_content);
        listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        layout.addView(listView);
        return layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuEntity menu = menus.get(position);
        BaseFragment fragment;
        Bundle args = new Bundle();
        args.putString("pageSource", menu.getName());
        if ("link".equals(menu.getType())) {
            fragment = new LinkFragment();
            args.putString("url", menu.getUrl());
        } else {
            fragment = new NewsContainers();
            args.putString("pageChangeSource", menu.getName());
            // Must run before the fragment is added, because NewsContainers.onCreateView reads the
            // menu at once and fails on a null menu.
            fragment.bindData(menu);
        }
        fragment.setArguments(args);
        listView.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().add(R.id.find_content, fragment).addToBackStack(null).commit();
    }

    @Override
    public boolean isNeedBack() {
        // isAdded() is checked first, since getChildFragmentManager() is not usable before the
        // fragment is attached.
        return isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0;
    }

    @Override
    public void goBack() {
        getChildFragmentManager().popBackStack();
        listView.setVisibility(View.VISIBLE);
    }
}
