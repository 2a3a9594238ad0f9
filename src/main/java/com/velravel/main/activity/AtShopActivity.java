/*
 * Shows a two-tab shop that splits goods fetched from the server into member goods and AT coin
 * goods. onCreate sends the price request, creates the two fragments and registers them as
 * observers, then wires a ViewPager and TabLayout through a FragmentPagerAdapter. When the
 * response arrives with errCode "0", the goods are split into two static lists and every
 * registered observer gets status 1. The fragments are the only observers added here.
 */
package com.velravel.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.fragment.shop_at_fragment;
import com.velravel.main.fragment.shop_member_fragment;
import com.velravel.main.model.AtShopListener;
import com.velravel.main.model.AtShopObserver;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.AtShopManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AtShopActivity extends UI implements AtShopListener {

    private TabLayout shop_tablayout;
    private ViewPager shop_viewpager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private shop_at_fragment at_fragment;
    private shop_member_fragment member_fragment;
    /**
     * Holds goods from index 6 onward of the last successful response; being static, it outlives
     * this activity instance.
     */
    public static List<AtShopManager.DataBean.GoodsInfoBean> atlist = new ArrayList<>();
    /**
     * Holds the first six goods of the last successful response.
     */
    public static List<AtShopManager.DataBean.GoodsInfoBean> memberlist = new ArrayList<>();
    /**
     * Tab titles by page position; index 0 labels the member page and index 1 the AT coin page,
     * matching the order of fragmentList.
     */
    private String[] title = new String[] {"会员","AT币"};
    /**
     * Observers notified by update; only the two fragments added in onCreate are registered.
     */
    private List<AtShopObserver> observerlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_shop);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.at_shop;
        setToolBar(R.id.toolbar, options);
        // The request is sent before the fragments are registered; update only reaches observers
        // that are in observerlist when the response is handled.
        getPriceList();
        at_fragment = new shop_at_fragment();
        member_fragment = new shop_member_fragment();
        add(at_fragment);
        add(member_fragment);
        shop_tablayout = (TabLayout) findViewById(R.id.shop_tablayout);
        shop_viewpager = (ViewPager) findViewById(R.id.shop_viewpager);
        shop_tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // These two tabs are added by hand, then setupWithViewPager and setTabsFromPagerAdapter
        // below fill the tabs again from the adapter's titles.
        shop_tablayout.addTab(shop_tablayout.newTab(),0,true);
        shop_tablayout.addTab(shop_tablayout.newTab(),1,false);
        // Page order is member first, AT coin second, so getPageTitle(0) gives "会员" and
        // getPageTitle(1) gives "AT币".
        fragmentList.add(member_fragment);
        fragmentList.add(at_fragment);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),fragmentList,title);
        shop_viewpager.setAdapter(pagerAdapter);
        shop_tablayout.setupWithViewPager(shop_viewpager);
        shop_tablayout.setTabsFromPagerAdapter(pagerAdapter);
    }
    public void getPriceList() {  // 得到商品价格信息
        OkHttpUtils.post("http://203.0.113.10:8188//VelraVelServer/Api/VelraVel/getGoodsInfo.action")//
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        AtShopManager man = gson.fromJson(s, AtShopManager.class);
                        // Only errCode "0" changes the lists; any other code leaves them as they
                        // were and sends no update.
                        if (man.getErrCode().equals("0") ){
                            // Both lists are cleared before refilling, so a repeated response does
                            // not duplicate goods.
                            memberlist.clear();
                            atlist.clear();
                            for (int i = 0 ; i < man.getData().getGoodsInfo().size();i++){
                                AtShopManager.DataBean.GoodsInfoBean adg = man.getData().getGoodsInfo().get(i);
                                // Example: with 10 goods, indices 0 to 5 go to memberlist and 6 to
                                // 9 to atlist; with 4 goods, atlist stays empty.
                                if (i < 6){  // 前六个为会员商品，其余为AT币商品
                                    memberlist.add(adg);
                                }else{
                                    atlist.add(adg);
                                }
                            }
                            // Status 1 is sent to every observer once both lists are filled.
                            update(1);
                        }
                    }
                });

    }


    @Override
    public void add(AtShopObserver observer) {
        observerlist.add(observer);
    }

    @Override
    public void update(int status) {
        // Observers are notified in the order they were added.
        for (AtShopObserver observer : observerlist){
            observer.updateStatus(status);
        }

    }

    @Override
    public void remove(AtShopObserver observer) {
        // remove deletes only the first matching entry; an observer that was never added is
        // ignored.
        if (observerlist.contains(observer)){
            observerlist.remove(observer);
        }

    }

    /**
     * Maps each page position to the fragment at that index and to the title at the same index, so
     * title needs at least as many entries as list.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;
        String[] title;
        public MyPagerAdapter(FragmentManager fm,List<Fragment> list,String[] title) {
            super(fm);
            this.list=list;
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

}
